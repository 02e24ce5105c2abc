/*
 * Gson-mapped, serializable holder for a single text value read from the JSON key "introduction",
 * with a plain getter and setter.
 */
package com.sx985.am.usercenter.firstpage.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IntroductionModel implements Serializable{
    @SerializedName("introduction")
    private String  mIntroduction;

    public String getIntroduction() {
        return mIntroduction;
    }

    public void setIntroduction(String introduction) {
        mIntroduction = introduction;
    }
}
