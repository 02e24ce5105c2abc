/*
 * Records a share as the shared user's id plus the topic id. Both are primitives, so they default
 * to 0 and can never be null in the JSON.
 */
package com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecordShareBody implements Serializable {
    /**
     * Serialized as beShareUserId, so the field name sharedUserId never appears in the JSON.
     */
    @SerializedName("beShareUserId")
    private int sharedUserId;
    @SerializedName("topicId")
    private int topicId;

    public RecordShareBody(int sharedUserId, int topicId) {
        this.sharedUserId = sharedUserId;
        this.topicId = topicId;
    }

    @Override
    public String toString() {
        return "RecordShareBody{" +
                "SharedUserId=" + sharedUserId +
                ", topicId=" + topicId +
                '}';
    }
}
