/*
 * Holds an unread message count from JSON, which reads as 0 when the key is missing.
 */
package com.sx985.am.homepage.model;

public class UnReadMessageBean {

    private int unReadNum;

    public int getUnReadNum() {
        return unReadNum;
    }
}
