package com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle;

/**
 * Filled through setters. An unset replyId, replyUserId or action is sent as 0.
 */
public class LikeTheReplyBody {
    private int replyId;        //评论id
    private int replyUserId;    //评论者id
    private int action;         //点赞操作动作

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public void setReplyUserId(int replyUserId) {
        this.replyUserId = replyUserId;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
