/*
 * Pairs a topic id and an action code with a user id, serialized under topicId, action and userId.
 */
package com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DoTopicBody implements Serializable {
    @SerializedName("topicId")
    private Integer topicId;
    @SerializedName("action")
    private Integer action;
    @SerializedName("userId")
    private Integer userId;


    /**
     * Arguments are stored as given, and Gson's default settings leave out any that are null.
     */
    public DoTopicBody(Integer topicId, Integer action, Integer userId) {
        this.topicId = topicId;
        this.action = action;
        this.userId = userId;
    }
}
