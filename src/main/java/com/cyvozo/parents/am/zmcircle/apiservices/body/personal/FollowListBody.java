/*
 * Carries paging values and a user id that Gson writes as pageNo, pageSize and userId. It has the
 * same shape as the fans list body but is a separate type.
 */
package com.cyvozo.parents.am.zmcircle.apiservices.body.personal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FollowListBody implements Serializable {
    @SerializedName("pageNo")
    private Integer pageNo;
    @SerializedName("pageSize")
    private Integer pageSize;
    @SerializedName("userId")
    private Integer userId;

    public FollowListBody(Integer pageNo, Integer pageSize, Integer userId) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints null for any field that was passed as null, e.g. FollowListBody{pageNo=1,
        // pageSize=null, userId=7}.
        return "FollowListBody{" +
                "pageNo=" + pageNo +
                ", pageSize=" + pageSize +
                ", userId=" + userId +
                '}';
    }
}
