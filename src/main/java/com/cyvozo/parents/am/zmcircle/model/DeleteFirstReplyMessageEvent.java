/*
 * Event carrying the id of a first-level reply, set once by the constructor.
 */
package com.cyvozo.parents.am.zmcircle.model;

public class DeleteFirstReplyMessageEvent extends MessageEvent{

    private int replyId;

    public DeleteFirstReplyMessageEvent(int replyId) {
        this.replyId = replyId;
    }

    public int getReplyId() {
        return replyId;
    }
}
