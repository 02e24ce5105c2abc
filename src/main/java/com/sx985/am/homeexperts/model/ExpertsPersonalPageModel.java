/*
 * Maps one expert's profile JSON onto fields through Gson key names. The fields are name, title,
 * agency, avatar, intro, id, answer, fan and course counts, and follow status. The answer count,
 * fan count and id use boxed types, so they come back null when absent. followStatus and
 * courseCount are primitives that default to 0.
 */
package com.sx985.am.homeexperts.model;

import com.google.gson.annotations.SerializedName;

public class ExpertsPersonalPageModel {
    @SerializedName("agencyName")
    private String mAgencyName;
    @SerializedName("answerCount")
    private Long mAnswerCount;
    @SerializedName("avatar")
    private String mAvatar;
    @SerializedName("fansCount")
    private Long mFansCount;
    @SerializedName("id")
    private Integer mId;
    @SerializedName("intro")
    private String mIntro;
    @SerializedName("name")
    private String mName;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("followStatus")
    private int mFollowStatus;
    @SerializedName("courseCount")
    private int mCourseCount;

    public int getCourseCount() {
        return mCourseCount;
    }

    public int getFollowStatus() {
        return mFollowStatus;
    }

    public void setFollowStatus(int mFollowStatus) {
        this.mFollowStatus = mFollowStatus;
    }

    public String getAgencyName() {
        return mAgencyName;
    }

    public Long getAnswerCount() {
        return mAnswerCount;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public Long getFansCount() {
        return mFansCount;
    }

    /**
     * Accepts null, and a caller that later unboxes getFansCount would then throw
     * NullPointerException.
     */
    public void setFansCount(Long fansCount) {
        mFansCount = fansCount;
    }

    public Integer getId() {
        return mId;
    }

    public String getIntro() {
        return mIntro;
    }

    public String getName() {
        return mName;
    }

    public String getTitle() {
        return mTitle;
    }
}
