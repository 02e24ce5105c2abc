/*
 * A page of topics as read by Gson: pageCount, pageNo and topicList map to same-named fields, with
 * topicList holding TopicListInfo entries; only getters exist and, unlike its entries, it is not
 * Serializable.
 */
package com.cyvozo.parents.am.zmcircle.personal.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @Description: 话题列表实体类
 */
public class TopicModel {
    @SerializedName("pageCount")
    private int pageCount;
    @SerializedName("pageNo")
    private int pageNo;
    @SerializedName("topicList")
    private List<TopicListInfo> topicList;

    public int getPageCount() {
        return pageCount;
    }

    public int getPageNo() {
        return pageNo;
    }

    public List<TopicListInfo> getTopicList() {
        return topicList;
    }
}
