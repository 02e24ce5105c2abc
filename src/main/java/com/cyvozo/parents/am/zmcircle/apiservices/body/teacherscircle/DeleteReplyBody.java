/*
 * Identifies a reply to delete by its id and level, serialized under the keys replyId and level.
 */
package com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeleteReplyBody implements Serializable {
    @SerializedName("replyId")
    private Integer replyId;
    @SerializedName("level")
    private Integer level;

    /**
     * Either argument may be null, and Gson by default omits null fields from its output.
     */
    public DeleteReplyBody(Integer replyId, Integer level) {
        this.replyId = replyId;
        this.level = level;
    }

    @Override
    public String toString() {
        return "DeleteReplyBody{" +
                "replyId=" + replyId +
                ", level=" + level +
                '}';
    }
}
