/*
 * Bundles paging values, a user id and a dynamic type into one object that Gson serializes as a
 * request body.
 */
package com.cyvozo.parents.am.zmcircle.apiservices.body.personal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonalPageBody implements Serializable {
    @SerializedName("pageNo")
    private Integer pageNo;
    @SerializedName("pageSize")
    private Integer pageSize;
    @SerializedName("userId")
    private Integer userId;
    private Integer dynamicType;

    public PersonalPageBody(Integer pageNo, Integer pageSize, Integer userId, Integer dynamicType) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.userId = userId;
        this.dynamicType = dynamicType;
    }

    @Override
    public String toString() {
        return "PersonalPageBody{" +
                "pageNo=" + pageNo +
                ", pageSize=" + pageSize +
                ", userId=" + userId +
                ", dynamicType=" + dynamicType +
                '}';
    }
}
