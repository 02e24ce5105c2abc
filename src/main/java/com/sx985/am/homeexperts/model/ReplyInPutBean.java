package com.sx985.am.homeexperts.model;

/**
 * What the reply input pop-up needs to send one reply to an answer or to another reply: who
 * replies to whom (a section of 0 is a user, 1 an expert), the text typed, and the position of the
 * answer in the list so the new reply can be shown under it.
 */
public class ReplyInPutBean {

    private int answerId;
    private String content;
    private String replyUserHeadImg;
    private int replyUserId;
    private String replyUserName;
    private int replyUserSection;
    private int toUserId;
    private String toUserName;
    private int toUserSection;
    private int position;

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplyUserHeadImg() {
        return replyUserHeadImg;
    }

    public void setReplyUserHeadImg(String replyUserHeadImg) {
        this.replyUserHeadImg = replyUserHeadImg;
    }

    public int getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(int replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public int getReplyUserSection() {
        return replyUserSection;
    }

    public void setReplyUserSection(int replyUserSection) {
        this.replyUserSection = replyUserSection;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public int getToUserSection() {
        return toUserSection;
    }

    public void setToUserSection(int toUserSection) {
        this.toUserSection = toUserSection;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
