/*
 * Builds a reply to an existing comment through setters: the base reply fields plus the parent
 * reply, the target reply and the target user. Unset int fields stay 0, and unset strings stay
 * null, which Gson leaves out by default.
 */
package com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle;

public class ReplyCommentBody {
    private int level;//评论或回复主题
    private int topicId;//回复的topicId
    private int topicAuthorId;//回复的topicAuthorId
    private String content;//内容
    private int parentReplyId;//所属一级评论id
    private int toReplyId;//回复评论评论父id
    private int toUserId;   //回复用户id
    private String toUserName;   //回复用户名

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setTopicAuthorId(int topicAuthorId) {
        this.topicAuthorId = topicAuthorId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Each setter only stores its value, and nothing here checks that the ids belong together.
     */
    public void setParentReplyId(int parentReplyId) {
        this.parentReplyId = parentReplyId;
    }

    public void setToReplyId(int toReplyId) {
        this.toReplyId = toReplyId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }
}
