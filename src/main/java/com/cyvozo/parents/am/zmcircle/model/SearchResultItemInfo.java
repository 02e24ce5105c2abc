/*
 * One row of a mixed search-result list. itemType tells the kind of row, and the row holds a
 * header, a footer, a user entry and a topic entry, plus an isLastItem flag. Only the single
 * constructor assigns the fields, and no setters exist.
 */
package com.cyvozo.parents.am.zmcircle.model;

import com.cyvozo.parents.am.zmcircle.personal.model.TopicListInfo;

public class SearchResultItemInfo {
   
    private int itemType;

    private String header;

    private String footer;

    /**
     * UserInfoListBean is used from this package without an import.
     */
    private UserInfoListBean userInfoListBean;

    private TopicListInfo topicListBean;

    private boolean isLastItem;

    public boolean isLastItem() {
        return isLastItem;
    }

    /**
     * Takes every field, so callers pass all six values even for rows that use fewer of them.
     */
    public SearchResultItemInfo(int itemType, String header, String footer, UserInfoListBean userInfoListBean, TopicListInfo topicListBean, boolean isLastItem) {
        this.itemType = itemType;
        this.header = header;
        this.footer = footer;
        this.userInfoListBean = userInfoListBean;
        this.topicListBean = topicListBean;
        this.isLastItem = isLastItem;
    }

    public int getItemType() {
        return itemType;
    }

    public String getHeader() {
        return header;
    }

    public String getFooter() {
        return footer;
    }

    public UserInfoListBean getUserInfoListBean() {
        return userInfoListBean;
    }

    public TopicListInfo getTopicListBean() {
        return topicListBean;
    }
}
