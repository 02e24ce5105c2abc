/*
 * Holds start-index paging values for a list request, serialized as startIndex and pageSize.
 */
package com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZmFollowListBody implements Serializable {
    /**
     * No constructor argument sets pageNo, so it stays null and Gson's default output omits it.
     */
    @SerializedName("pageNo")
    private Integer pageNo;
    @SerializedName("startIndex")
    private Integer startIndex;
    @SerializedName("pageSize")
    private Integer pageSize;

    public ZmFollowListBody(Integer startIndex, Integer pageSize) {
        this.startIndex = startIndex;
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        return "ZmFollowListBody{" +
                "pageNo=" + pageNo +
                ", pageSize=" + pageSize +
                ", startIndex=" + startIndex +
                '}';
    }
}
