/*
 * Gson-mapped holder for the string under the JSON key "welfareUrl", exposed through a plain
 * getter and setter.
 */
package com.sx985.am.usercenter.firstpage.model;

import com.google.gson.annotations.SerializedName;

/**
 * 我的福利
 */
public class MyWelfareData {

    @SerializedName("welfareUrl")
    private String mWelfareUrl;

    public String getWelfareUrl() {
        return mWelfareUrl;
    }

    public void setWelfareUrl(String welfareUrl) {
        mWelfareUrl = welfareUrl;
    }
}
