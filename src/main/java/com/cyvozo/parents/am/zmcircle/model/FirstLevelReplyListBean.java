/*
 * Gson model of a first-level reply. Nested second-level replies arrive in replyList and author
 * details arrive in repayUser. Most fields are read-only, but liked and likeCount have setters, so
 * a held instance can be updated in place without parsing new data.
 */
package com.cyvozo.parents.am.zmcircle.model;

import com.google.gson.annotations.SerializedName;
import com.cyvozo.parents.am.zmcircle.personal.model.UserInfoTypeModel;

import java.io.Serializable;
import java.util.List;

public class FirstLevelReplyListBean implements Serializable {
    @SerializedName("isOneSelf")
    private int isOneSelf;
    @SerializedName("id")
    private int id;
    /**
     * Unannotated fields use their own names as JSON keys under Gson's default naming.
     */
    private String repayUserHeadImg;
    private int liked;
    private String repayUserName;
    /**
     * publishTime has no getter; only toString reads it.
     */
    private String publishTime;
    private String content;
    private int replyUserId;
    private int likeCount;
    private int floor;
    /**
     * Null when the key is absent, so callers should check before iterating.
     */
    private List<SecondLevelReplyListBean> replyList;
    private String showTime;
    /**
     * Exposed through getUserInfoVo, whose name differs from the field's, and left out of
     * toString.
     */
    private UserInfoTypeModel repayUser;

    public UserInfoTypeModel getUserInfoVo() {
        return repayUser;
    }

    public int getId() {
        return id;
    }

    public String getRepayUserHeadImg() {
        return repayUserHeadImg;
    }

    public int getLiked() {
        return liked;
    }

    /**
     * Changes only this object; the setter does not touch likeCount, so the caller keeps the two
     * consistent.
     */
    public void setLiked(int liked) {
        this.liked = liked;
    }

    public String getRepayUserName() {
        return repayUserName;
    }

    public String getContent() {
        return content;
    }

    public int getReplyUserId() {
        return replyUserId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getFloor() {
        return floor;
    }

    /**
     * Returns the stored list itself, so changes a caller makes also change this bean.
     */
    public List<SecondLevelReplyListBean> getReplyList() {
        return replyList;
    }

    public String getShowTime() {
        return showTime;
    }

    /**
     * The explicit SerializedName matches the field name, so it behaves the same as the default
     * mapping.
     */
    public int getIsOneSelf() {
        return isOneSelf;
    }


    @Override
    public String toString() {
        return "FirstLevelReplyListBean{" +
                "id=" + id +
                ", repayUserHeadImg='" + repayUserHeadImg + '\'' +
                ", liked=" + liked +
                ", repayUserName='" + repayUserName + '\'' +
                ", publishTime='" + publishTime + '\'' +
                ", content='" + content + '\'' +
                ", replyUserId=" + replyUserId +
                ", likeCount=" + likeCount +
                ", floor=" + floor +
                ", replyList=" + replyList +
                ", showTime='" + showTime + '\'' +
                ", isOneSelf=" + isOneSelf +
                '}';
    }
}
