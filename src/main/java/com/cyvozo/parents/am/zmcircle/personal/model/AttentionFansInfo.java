/*
 * Holds one user entry parsed from JSON by Gson. Each @SerializedName string fixes the JSON key,
 * so the Java field can be renamed without changing the mapping. Most values are fixed once
 * parsed, and followStatus is the only one with a setter. The school-fellow flag arrives as an int
 * and becomes a Boolean on first read, where it is cached.
 */
package com.cyvozo.parents.am.zmcircle.personal.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AttentionFansInfo implements Serializable {
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("id")
    private int userId;
    @SerializedName("followStatus")
    private int followStatus;
    @SerializedName("headImg")
    private String headImg;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("school")
    private String graduatedSchool;
    /**
     * Raw flag exactly as sent. getSchoolFellow treats only the value 1 as true.
     */
    @SerializedName("isSchoolFellow")
    private int httpSchoolFellow;
    /**
     * Transient, so both Gson and Java serialization skip it. It stays null until getSchoolFellow
     * fills it, and toString prints null before that.
     */
    private transient Boolean schoolFellow;
    @SerializedName("topicCount")
    private int topicCount;
    @SerializedName("fansCount")
    private int fansCount;
    @SerializedName("likeCount")
    private int fabulousCount;
    @SerializedName("isOneSelf")
    private int isOneSelf;
    @SerializedName("answerCount")
    private int answerCount;
    @SerializedName("articleCount")
    private int articleCount;
    @SerializedName("section")
    private int section;


    private UserInfoTypeModel userInfoVo;

    public UserInfoTypeModel getUserInfoVo() {
        return userInfoVo;
    }

    public int getUserId() {
        return userId;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    /**
     * Changes only the local follow state. fansCount is not adjusted here.
     */
    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getGraduatedSchool() {
        return graduatedSchool;
    }

    /**
     * Computes the Boolean once from httpSchoolFellow and then reuses it: 1 gives true, while 0, 2
     * or any other value gives false. Because the cache is transient, a freshly deserialized
     * object starts with null here and recomputes the value.
     */
    public Boolean getSchoolFellow() {
        if (schoolFellow == null)
            schoolFellow = httpSchoolFellow == 1;
        return schoolFellow;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getFabulousCount() {
        return fabulousCount;
    }

    public int getIsOneSelf() {
        return isOneSelf;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public int getArticleCount() {
        return articleCount;
    }

    public int getSection() {
        return section;
    }

    @Override
    public String toString() {
        return "AttentionFansInfo{" +
                "mobile='" + mobile + '\'' +
                ", userId=" + userId +
                ", followStatus=" + followStatus +
                ", headImg='" + headImg + '\'' +
                ", nickName='" + nickName + '\'' +
                ", graduatedSchool='" + graduatedSchool + '\'' +
                ", httpSchoolFellow=" + httpSchoolFellow +
                ", schoolFellow=" + schoolFellow +
                ", topicCount=" + topicCount +
                ", fansCount=" + fansCount +
                ", fabulousCount=" + fabulousCount +
                ", isOneSelf=" + isOneSelf +
                ", answerCount=" + answerCount +
                ", articleCount=" + articleCount +
                ", section=" + section +
                ", userInfoVo=" + userInfoVo +
                '}';
    }
}
