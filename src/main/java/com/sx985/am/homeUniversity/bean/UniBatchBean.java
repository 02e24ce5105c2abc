/*
 * Read-only id and description pair, where id reads 0 when never set.
 */
package com.sx985.am.homeUniversity.bean;

public class UniBatchBean {


    private int id;
    private String desc;

    public int getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }
}
