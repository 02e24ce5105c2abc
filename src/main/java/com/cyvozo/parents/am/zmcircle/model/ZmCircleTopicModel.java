/*
 * Holds one page of a topic-list response parsed by Gson: the regular topics, a separate list of
 * top topics, paging values and an admin flag. Both lists hold TopicListInfo items, and either one
 * is null when its key is missing from the JSON.
 */
package com.cyvozo.parents.am.zmcircle.model;

import com.google.gson.annotations.SerializedName;
import com.cyvozo.parents.am.zmcircle.personal.model.TopicListInfo;

import java.io.Serializable;
import java.util.List;

public class ZmCircleTopicModel implements Serializable {
    @SerializedName("isLastPage")
    private int isLastPage;
    @SerializedName("pageCount")
    private int pageCount;
    @SerializedName("pageNo")
    private int pageNo;
    @SerializedName("topicList")
    private List<TopicListInfo> topicList;
    @SerializedName("topTopicList")
    private List<TopicListInfo> topTopicList;
    private int isAdmin;
    /**
     * Filled from the key nextStartIndex, not from a key named startIndex.
     */
    @SerializedName("nextStartIndex")
    private  int  startIndex;

    public int getIsLastPage() {
        return isLastPage;
    }

    public List<TopicListInfo> getTopicList() {
        return topicList;
    }

    public List<TopicListInfo> getTopTopicList() {
        return topTopicList;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public int getStartIndex() {
        return startIndex;
    }

    @Override
    public String toString() {
        return "ZmCircleTopicModel{" +
                "isLastPage=" + isLastPage +
                ", pageCount=" + pageCount +
                ", pageNo=" + pageNo +
                ", topicList=" + topicList +
                ", topTopicList=" + topTopicList +
                ", startIndex=" + startIndex +
                '}';
    }
}
