/*
 * Wraps one reply id, serialized under replyId, as the body of a reply detail request.
 */
package com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReplyDetailBody implements Serializable {
    @SerializedName("replyId")
    private Integer replyId;

    public ReplyDetailBody(Integer replyId) {
        this.replyId = replyId;
    }
}
