/*
 * Commodity type and id read from JSON; both are boxed Longs, so a missing key reads back as null
 * rather than 0.
 */
package com.sx985.am.homepage.model;

import com.google.gson.annotations.SerializedName;

public class ClassTypeBean {

    @SerializedName("commodityType")
    private Long mCommodityType;
    @SerializedName("id")
    private Long mId;

    public Long getCommodityType( ) {
        return mCommodityType;
    }

    public Long getId( ) {
        return mId;
    }

}
