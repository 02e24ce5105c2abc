/*
 * Holds one page of home page topics: the page number, the page count and the parsed
 * PersonalHomePageTopicInfo list, with keys bound by @SerializedName.
 */
package com.cyvozo.parents.am.zmcircle.personal.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PersonalHomepageModel implements Serializable {

    @SerializedName("isLastPage")
    private int isLastPage;
    @SerializedName("pageCount")
    private int pageCount;
    @SerializedName("pageNo")
    private int pageNo;
    @SerializedName("topicVoList")
    private List<PersonalHomePageTopicInfo> topicVoList;

    public int getPageCount() {
        return pageCount;
    }


    public int getPageNo() {
        return pageNo;
    }

    /**
     * Null when topicVoList is absent from the response. An empty JSON array gives an empty list.
     */
    public List<PersonalHomePageTopicInfo> getTopicVoList() {
        return topicVoList;
    }


    @Override
    public String toString() {
        return "PersonalHomepageModel{" +
                "isLastPage=" + isLastPage +
                ", pageCount=" + pageCount +
                ", pageNo=" + pageNo +
                ", topicVoList=" + topicVoList +
                '}';
    }
}
