/*
 * Carries the question shown above its answers. Being Serializable, it can travel in an intent,
 * and every field has both a getter and a setter.
 */
package com.sx985.am.homeUniversity.bean;

import java.io.Serializable;

/**
 * The question shown at the top of the answer detail screen, passed in the intent as
 * "UniQaHeadBean". date is the question's creation time in milliseconds.
 */
public class UniQaHeadBean implements Serializable {

    private int questionId;
    private int userId;
    private String name;
    private String avatar;
    /**
     * Held as a long. Millisecond times for present-day dates exceed the int range.
     */
    private long date;
    private String questionContent;
    private int answerCount;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }
}
