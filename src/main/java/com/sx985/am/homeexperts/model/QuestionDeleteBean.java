/*
 * Carries one question id, fixed at construction since no setter exists.
 */
package com.sx985.am.homeexperts.model;

/**
 * 删除问题
 */

public class QuestionDeleteBean {

    public QuestionDeleteBean(int questionId) {
        this.questionId = questionId;
    }

    private int questionId;

    public int getQuestionId() {
        return questionId;
    }


}
