/*
 * Gson model of a second-level reply: the author name and id, the addressee name, the content and
 * the reply id, plus counters. likeCount, publishTime, replayCount and toUserId have no getters
 * and are reachable only through toString.
 */
package com.cyvozo.parents.am.zmcircle.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SecondLevelReplyListBean implements Serializable {

    /**
     * Unannotated fields use their own names as JSON keys.
     */
    private int likeCount;
    private String publishTime;
    private String repayUserName;
    private int replayCount;
    private String toUserName;
    private int replyUserId;
    private String content;
    private int id;
    private int toUserId;
    /**
     * Boxed Integer, unlike the int isOneSelf in FirstLevelReplyListBean, so a missing key gives
     * null, and comparing it with an int unboxes it and throws.
     */
    @SerializedName("isOneSelf")
    private Integer isOneSelf;

    public String getRepayUserName() {
        return repayUserName;
    }

    public String getToUserName() {
        return toUserName;
    }

    public int getReplyUserId() {
        return replyUserId;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public Integer getIsOneSelf() {
        return isOneSelf;
    }

    @Override
    public String toString() {
        return "SecondLevelReplyListBean{" +
                "likeCount=" + likeCount +
                ", publishTime='" + publishTime + '\'' +
                ", repayUserName='" + repayUserName + '\'' +
                ", replayCount=" + replayCount +
                ", toUserName='" + toUserName + '\'' +
                ", replyUserId=" + replyUserId +
                ", content='" + content + '\'' +
                ", id=" + id +
                ", toUserId=" + toUserId +
                ", isOneSelf=" + isOneSelf +
                '}';
    }
}
