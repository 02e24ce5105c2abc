/*
 * Holds a user record that Gson parses from JSON. Each field is filled from the key named in its
 * annotation, not from the field name. The class is Serializable, so an instance can be passed or
 * stored whole, and toString lists every field, including the one that is not serialized.
 */
package com.cyvozo.parents.am.zmcircle.user.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {

    @SerializedName("realName")
    private String realName;

    /**
     * The JSON key is "avatar", so renaming this field does not change how it is read, while the
     * accessors below follow the field name.
     */
    @SerializedName("avatar")
    private String headImage;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("teaId")
    private int teaId;

    @SerializedName("sessionId")
    private String sessionId;
    @SerializedName("userId")
    private int userId;

    @SerializedName("gradeNames")
    private String gradeNames;
    @SerializedName("subjectNames")
    private String subjectNames;
    @SerializedName("timeType")
    private int timeType;


    @SerializedName("hasQRCodeSendFunction")
    private int hasQRCodeSendFunction;
    @SerializedName("hasChangeAccountAuth")
    private int hasChangeAccountAuth;

    @SerializedName("roleType")
    private int roleType;
    @SerializedName("notTeacher")
    private int notTeacher;

    /**
     * Marked transient, so Java serialization skips it and Gson skips it by default. It starts as
     * null and is not restored when a User is deserialized.
     */
    private transient Boolean isFullTime;

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }


    public int getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "User{" +
                "realName='" + realName + '\'' +
                ", headImage='" + headImage + '\'' +
                ", mobile='" + mobile + '\'' +
                ", teaId=" + teaId +
                ", sessionId='" + sessionId + '\'' +
                ", userId=" + userId +
                ", gradeNames='" + gradeNames + '\'' +
                ", subjectNames='" + subjectNames + '\'' +
                ", timeType=" + timeType +
                ", isFullTime=" + isFullTime +
                ", hasQRCodeSendFunction=" + hasQRCodeSendFunction +
                ", hasChangeAccountAuth=" + hasChangeAccountAuth +
                ", roleType=" + roleType +
                ", notTeacher=" + notTeacher +
                '}';
    }
}
