package com.sx985.am.homeUniversity.bean;

/**
 * One answer of a question's detail list. createTime is in milliseconds.
 */
public class UniQaAnswerDetailBean {

    private int userId;
    private String name;
    private String avatar;
    private String text;
    private long createTime;

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getText() {
        return text;
    }

    public long getCreateTime() {
        return createTime;
    }
}
