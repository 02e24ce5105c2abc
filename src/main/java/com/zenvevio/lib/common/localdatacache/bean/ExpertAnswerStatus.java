package com.zenvevio.lib.common.localdatacache.bean;

/**
 * greenDAO entity (table EXPERT_ANSWER_STATUS): an expert answer the user has marked, by answer id.
 */
public class ExpertAnswerStatus {

    private long id;
    private long answerId;

    public ExpertAnswerStatus(long id, long answerId) {
        this.id = id;
        this.answerId = answerId;
    }

    public ExpertAnswerStatus() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAnswerId() {
        return this.answerId;
    }

    public void setAnswerId(long answerId) {
        this.answerId = answerId;
    }
}
