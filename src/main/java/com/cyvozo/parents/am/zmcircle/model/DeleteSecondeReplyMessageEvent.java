/*
 * Event carrying a second-level reply id together with a first-level reply id.
 */
package com.cyvozo.parents.am.zmcircle.model;

public class DeleteSecondeReplyMessageEvent extends MessageEvent{
    private int scondeReplyId;

    public DeleteSecondeReplyMessageEvent(int firstReplyId, int scondeReplyId) {
        this.firstReplyId = firstReplyId;
        this.scondeReplyId = scondeReplyId;
    }

    /**
     * Declared after the constructor but still assigned by it; field order does not matter for
     * assignment.
     */
    private int firstReplyId;

    public int getScondeReplyId() {
        return scondeReplyId;
    }

    public int getFirstReplyId() {
        return firstReplyId;
    }
}
