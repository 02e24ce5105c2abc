/*
 * Global configuration read from JSON that holds three URLs: school, user privacy and information
 * detail. There are no setters, so Gson fills the private fields directly from the keys in
 * SerializedName.
 */
package com.sx985.am.homepage.model;

import com.google.gson.annotations.SerializedName;

public class GetGlobalConfig {

    @SerializedName("schoolUrl")
    private String mSchoolUrl;
    @SerializedName("userPrivateUrl")
    private String mUserPrivateUrl;
    @SerializedName("informationDetailUrl")
    private String mInformationDetailUrl;

    public String getSchoolUrl() {
        return mSchoolUrl;
    }

    public String getUserPrivateUrl() {
        return mUserPrivateUrl;
    }

    public String getInformationDetailUrl() {
        return mInformationDetailUrl;
    }

}
