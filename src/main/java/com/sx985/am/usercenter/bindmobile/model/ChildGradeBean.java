/*
 * A grade option holding an id and a display name, built by the constructor or read by Gson.
 */
package com.sx985.am.usercenter.bindmobile.model;

import com.google.gson.annotations.SerializedName;

public class ChildGradeBean {
    private int id;
    /**
     * Gson reads JSON key "name" into this field instead of "gradeName".
     */
    @SerializedName(value = "name")
    private String gradeName;

    public int getId() {
        return id;
    }

    public String getGradeName() {
        return gradeName;
    }

    public ChildGradeBean(int id, String gradeName) {
        this.id = id;
        this.gradeName = gradeName;
    }


}
