/*
 * Wraps one topic id, which is sent under the JSON key topicId.
 */
package com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckTopicBody implements Serializable {
    @SerializedName("topicId")
    private Integer topicId;

    public CheckTopicBody(Integer topicId) {
        this.topicId = topicId;
    }

    /**
     * Lets one instance be reused for another topic instead of building a new body.
     */
    public void setTopicId(Integer topicId) {
        this.topicId = topicId;
    }

}
