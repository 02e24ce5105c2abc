/*
 * Personal info read from JSON: class name, grade id, labels and title. The labels arrive as a
 * single String rather than a list, and gradeId is a boxed Long that stays null when the key is
 * missing.
 */
package com.sx985.am.homepage.model;

import com.google.gson.annotations.SerializedName;

public class MyPersonalInfo {

    @SerializedName("className")
    private String mClassName;
    @SerializedName("gradeId")
    private Long mGradeId;
    @SerializedName("labels")
    private String mLabels;
    @SerializedName("title")
    private String mTitle;

    public Long getGradeId() {
        return mGradeId;
    }

    public String getLabels() {
        return mLabels;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getClassName() {
        return mClassName;
    }
}
