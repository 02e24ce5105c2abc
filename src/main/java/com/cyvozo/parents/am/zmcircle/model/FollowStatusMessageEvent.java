/*
 * Event carrying a single user id, fixed at construction and read through getUserId.
 */
package com.cyvozo.parents.am.zmcircle.model;

public class FollowStatusMessageEvent extends MessageEvent{
    private int  userId;

    public FollowStatusMessageEvent( int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }
}
