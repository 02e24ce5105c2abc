/*
 * Read-only holder for an academy code and a type kept as a string, unlike the int in
 * FollowStatus.
 */
package com.sx985.am.homeUniversity.bean;

public class H5FollowStatus {

    private String academyCode;
    private String type;

    public String getAcademyCode() {
        return academyCode;
    }

    public String getType() {
        return type;
    }
}
