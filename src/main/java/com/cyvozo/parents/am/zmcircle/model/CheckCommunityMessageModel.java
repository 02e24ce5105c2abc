/*
 * Unread counters read from JSON by Gson. The fields are boxed Integer, so a missing key stays
 * null rather than 0. Callers must null-check before unboxing, or the unboxing throws.
 */
package com.cyvozo.parents.am.zmcircle.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckCommunityMessageModel implements Serializable {
    @SerializedName("unReadNotifyInform")
    private Integer unReadNotifyInform;
    @SerializedName("unReadNotifyReply")
    private Integer unReadNotifyReply;
    /**
     * Has no getter; only toString reads it.
     */
    @SerializedName("unReadTopicNum")
    private Integer unReadTopicNum;
    @SerializedName("unReadNotifyNum")
    private Integer unReadNotifyNum;


    public Integer getUnReadNotifyInform() {
        return unReadNotifyInform;
    }

    public Integer getUnReadNotifyReply() {
        return unReadNotifyReply;
    }

    public Integer getUnReadNotifyNum() {
        return unReadNotifyNum;
    }

    /**
     * Omits unReadNotifyNum, so the printed form shows three of the four counters.
     */
    @Override
    public String toString() {
        return "CheckCommunityMessageModel{" +
                "unReadNotifyInform=" + unReadNotifyInform +
                ", unReadNotifyReply=" + unReadNotifyReply +
                ", unReadTopicNum=" + unReadTopicNum +
                '}';
    }
}
