/*
 * Holds one page of a user list response: the page number, the total page count and the parsed
 * AttentionFansInfo entries, each bound to its JSON key by @SerializedName.
 */
package com.cyvozo.parents.am.zmcircle.personal.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AttentionFansListModel implements Serializable {

    @SerializedName("isLastPage")
    private int isLastPage;
    @SerializedName("pageCount")
    private int pageCount;
    @SerializedName("pageNo")
    private int pageNo;
    @SerializedName("userInfoList")
    private List<AttentionFansInfo> userInfoList;

    public int getPageCount() {
        return pageCount;
    }


    public int getPageNo() {
        return pageNo;
    }


    /**
     * Null when the response omits userInfoList, because Gson leaves an absent key at the field's
     * default. An empty JSON array gives an empty list instead.
     */
    public List<AttentionFansInfo> getUserInfoList() {
        return userInfoList;
    }

    @Override
    public String toString() {
        return "AttentionFansListModel{" +
                "isLastPage=" + isLastPage +
                ", pageCount=" + pageCount +
                ", pageNo=" + pageNo +
                ", userInfoList=" + userInfoList +
                '}';
    }
}
