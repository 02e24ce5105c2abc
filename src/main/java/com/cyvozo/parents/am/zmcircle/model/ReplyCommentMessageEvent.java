/*
 * Event carrying a second-level reply bean plus a message and a list position, all fixed at
 * construction.
 */
package com.cyvozo.parents.am.zmcircle.model;

public class ReplyCommentMessageEvent extends MessageEvent {
    private String message;
    private int position;
    private SecondLevelReplyListBean secondLevelReplyListBean;

    public ReplyCommentMessageEvent(String message, int position, SecondLevelReplyListBean secondLevelReplyListBean) {
        this.message = message;
        this.position = position;
        this.secondLevelReplyListBean = secondLevelReplyListBean;
    }

    public String getMessage() {
        return message;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns the same bean that was passed in, so sender and receivers share one instance.
     */
    public SecondLevelReplyListBean getSecondLevelReplyListBean() {
        return secondLevelReplyListBean;

    }
}
