/*
 * Holds a target user id and an action code set through setters; both default to 0.
 */
package com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle;

public class FollowUserBody {
    private int toUserId;
    private int action;

    public void setAction(int action) {

        this.action = action;
    }

    public void setToUserId(int toUserId) {

        this.toUserId = toUserId;
    }
}
