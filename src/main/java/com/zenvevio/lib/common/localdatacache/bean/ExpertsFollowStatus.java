/*
 * Holds one followed expert as a row key and the expert's id, built either empty and filled
 * through setters or all at once through the two-argument constructor.
 */
package com.zenvevio.lib.common.localdatacache.bean;

/**
 * greenDAO entity (table EXPERTS_FOLLOW_STATUS): an expert the user follows, by expert id.
 */
public class ExpertsFollowStatus {

    /**
     * Row key; the full constructor sets it together with expertsId.
     */
    private long id;
    private long expertsId;

    public ExpertsFollowStatus(long id, long expertsId) {
        this.id = id;
        this.expertsId = expertsId;
    }

    public ExpertsFollowStatus() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getExpertsId() {
        return this.expertsId;
    }

    public void setExpertsId(long expertsId) {
        this.expertsId = expertsId;
    }
}
