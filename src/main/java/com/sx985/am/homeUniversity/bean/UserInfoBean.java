/*
 * Read-only holder of a single area string, which is null until filled.
 */
package com.sx985.am.homeUniversity.bean;

public class UserInfoBean {


    private String area;

    public String getArea() {
        return area;
    }
}
