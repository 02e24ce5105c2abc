/*
 * Requests a topic together with a page of its replies.
 */
package com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopicDetailsBody implements Serializable {
    @SerializedName("topicId")
    private Integer topicId;
    @SerializedName("pageSize")
    private Integer pageSize;
    /**
     * Sent as replyStartIndex.
     */
    @SerializedName("replyStartIndex")
    private Integer startIndex;

    /**
     * Takes startIndex before pageSize, unlike the field order, so swapping the arguments sends
     * the wrong paging values without any error.
     */
    public TopicDetailsBody(Integer topicId, Integer startIndex, Integer pageSize) {
        this.topicId = topicId;
        this.pageSize = pageSize;
        this.startIndex = startIndex;
    }
}
