/*
 * Holds the profile header of a personal home page, parsed from JSON with keys fixed by
 * @SerializedName. Only some values have getters, and followStatus is the only value that can
 * change after parsing. PersonalInfoModel exposes it under its personInfo key.
 */
package com.cyvozo.parents.am.zmcircle.personal.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonalHomePageInfo implements Serializable {

    @SerializedName("cover")
    private String coverUrl;
    @SerializedName("fansCount")
    private int fansCount;
    @SerializedName("followCount")
    private int followCount;
    @SerializedName("headImg")
    private String headImg;
    @SerializedName("nickName")
    private String nickName;
    /**
     * The JSON key school is stored as graduatedSchool, and likeCount below as fabulousCount, so a
     * search for the key name will not find the field.
     */
    @SerializedName("school")
    private String graduatedSchool;
    @SerializedName("gender")
    private int gender;
    @SerializedName("isSchoolFellow")
    private int httpSchoolFellow;
    private transient Boolean schoolFellow;
    @SerializedName("id")
    private int userId;
    @SerializedName("followStatus")
    private int followStatus;
    @SerializedName("topicCount")
    private int topicCount;
    @SerializedName("likeCount")
    private int fabulousCount;
    /**
     * The isOneSelf key is read into oneself. getOneself returns the raw int, with no conversion
     * to a boolean.
     */
    @SerializedName("isOneSelf")
    private int oneself;

    public String getNickName() {
        return nickName;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    /**
     * Updates only the local follow state. fansCount and followCount do not change with it.
     */
    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public int getUserId() {
        return userId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getOneself() {
        return oneself;
    }


    @Override
    public String toString() {
        return "PersonalHomePageInfo{" +
                "userId=" + userId +
                ", coverUrl='" + coverUrl + '\'' +
                ", nickName='" + nickName + '\'' +
                ", gender=" + gender +
                ", graduatedSchool='" + graduatedSchool + '\'' +
                ", httpSchoolFellow=" + httpSchoolFellow +
                ", schoolFellow=" + schoolFellow +
                ", followStatus=" + followStatus +
                ", topicCount=" + topicCount +
                ", fansCount=" + fansCount +
                ", fabulousCount=" + fabulousCount +
                ", followCount=" + followCount +
                ", headImg='" + headImg + '\'' +
                ", oneself=" + oneself +
                '}';
    }
}
