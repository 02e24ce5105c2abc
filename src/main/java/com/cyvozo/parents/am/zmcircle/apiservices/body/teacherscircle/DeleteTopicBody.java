/*
 * Carries one topic id, serialized under the key topicId, as the body of a delete request.
 */
package com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeleteTopicBody implements Serializable {
    @SerializedName("topicId")
    private Integer topicId;
    public DeleteTopicBody(Integer topicId) {
        this.topicId = topicId;
    }


}
