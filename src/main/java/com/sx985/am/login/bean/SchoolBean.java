/*
 * Pairs a school name with its numeric id, both readable only through getters.
 */
package com.sx985.am.login.bean;

public class SchoolBean {
    private String schoolName;//学校名
    private int schoolId;

    public int getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }
}
