/*
 * Carries a report type together with the topic id and its author's id as a request body.
 */
package com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReportTopicBody implements Serializable {
    /**
     * Sent under the key informType, so the field name reportType never appears in the JSON.
     */
    @SerializedName("informType")
    private Integer reportType;
    @SerializedName("topicId")
    private Integer topicId;
    @SerializedName("topicAuthorId")
    private Integer topicAuthorId;

    public ReportTopicBody(Integer reportType, Integer topicId, Integer topicAuthorId) {
        this.reportType = reportType;
        this.topicId = topicId;
        this.topicAuthorId = topicAuthorId;
    }

    @Override
    public String toString() {
        // Labels the value with the field name reportType, not with its JSON key.
        return "ReportTopicBody{" +
                "reportType=" + reportType +
                ", topicId=" + topicId +
                ", topicAuthorId=" + topicAuthorId +
                '}';
    }
}
