/*
 * Holds a user's own profile and counters parsed from JSON, and PersonalModel exposes it under its
 * personInfo key. Keys are fixed by @SerializedName: school is read into graduationUniversity,
 * headImg into avatar and cover into coverUrl. followCount is the only field with a setter, and
 * the rest stay as parsed.
 */
package com.cyvozo.parents.am.zmcircle.personal.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonalInfo implements Serializable {
    @SerializedName("id")
    private int userId;
    @SerializedName("realName")
    private String realName;
    @SerializedName("school")
    private String graduationUniversity;
    @SerializedName("headImg")
    private String avatar;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("cover")
    private String coverUrl;
    @SerializedName("topicCount")
    private int topicCount;
    @SerializedName("likeCount")
    private int likeCount;
    @SerializedName("fansCount")
    private int fansCount;
    @SerializedName("followCount")
    private int followCount;
    private int gender;
    @SerializedName("firstCourse")
    private String firstCourse;
    @SerializedName("collectCount")
    private int collectCount;
    private int medalsCount;
    @SerializedName("mobile")
    private String mobile;
    /**
     * Kept as a String, so no number parsing happens here and getRating returns it exactly as
     * sent.
     */
    @SerializedName("rating")
    private String rating;

    public int getUserId() {
        return userId;
    }

    public String getGraduationUniversity() {
        return graduationUniversity;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    /**
     * Replaces the stored count directly. No other counter changes with it.
     */
    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }


    public int getCollectCount() {
        return collectCount;
    }

    public String getFirstCourse() {
        return firstCourse;
    }

    public String getRating() {
        return rating;
    }

    public int getMedalsCount() {
        return medalsCount;
    }

    @Override
    public String toString() {
        return "PersonalInfo{" +
                "userId=" + userId +
                ", realName='" + realName + '\'' +
                ", graduationUniversity='" + graduationUniversity + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickName='" + nickName + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", topicCount=" + topicCount +
                ", fansCount=" + fansCount +
                ", likeCount=" + likeCount +
                ", followCount=" + followCount +
                ", gender=" + gender +
                ", firstCourse='" + firstCourse + '\'' +
                ", collectCount=" + collectCount +
                ", mobile='" + mobile + '\'' +
                ", rating='" + rating + '\'' +
                '}';
    }
}
