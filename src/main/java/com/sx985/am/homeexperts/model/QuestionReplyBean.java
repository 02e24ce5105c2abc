/*
 * Serializable record of one reply tied to an answerId. It pairs the replying user's id, name,
 * head image and section with the target user's id, name and section, plus content and a creation
 * time held as a String. There are no setters or constructor arguments, so every field keeps its
 * default until filled from outside.
 */
package com.sx985.am.homeexperts.model;

import java.io.Serializable;

public class QuestionReplyBean implements Serializable {

    private int answerId;
    private String content;
    private String createTime;
    private String replyUserHeadImg;
    private int replyUserId;
    private String replyUserName;
    private int replyUserSection;
    private int toUserId;
    private String toUserName;
    private int toUserSection;

    public int getAnswerId() {
        return answerId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReplyUserHeadImg() {
        return replyUserHeadImg;
    }

    public int getReplyUserId() {
        return replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public int getReplyUserSection() {
        return replyUserSection;
    }

    public int getToUserId() {
        return toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public int getToUserSection() {
        return toUserSection;
    }


}
