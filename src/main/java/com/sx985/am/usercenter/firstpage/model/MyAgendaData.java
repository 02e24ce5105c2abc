/*
 * Gson-mapped holder for the string under the JSON key "schoolTimeTable", kept unchanged behind a
 * plain getter and setter.
 */
package com.sx985.am.usercenter.firstpage.model;

import com.google.gson.annotations.SerializedName;

/**
 * 我的日程表
 */
public class MyAgendaData {

    @SerializedName("schoolTimeTable")
    private String mSchoolTimeTable;

    public String getSchoolTimeTable() {
        return mSchoolTimeTable;
    }

    public void setSchoolTimeTable(String schoolTimeTable) {
        mSchoolTimeTable = schoolTimeTable;
    }
}
