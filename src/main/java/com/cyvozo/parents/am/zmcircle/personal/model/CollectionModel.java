/*
 * Holds one page of topic results with its page number and page count, mapped from JSON keys
 * through Gson annotations.
 */
package com.cyvozo.parents.am.zmcircle.personal.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CollectionModel implements Serializable {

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

    /**
     * Null if topicList is absent from the response.
     */
    public List<TopicListInfo> getTopicList() {
        return topicList;
    }

}
