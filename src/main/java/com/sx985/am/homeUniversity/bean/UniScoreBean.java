/*
 * Read-only pair of an int position and a message string.
 */
package com.sx985.am.homeUniversity.bean;

public class UniScoreBean {


    private int position;
    private String msg;

    public int getPosition() {
        return position;
    }

    public String getMsg() {
        return msg;
    }
}
