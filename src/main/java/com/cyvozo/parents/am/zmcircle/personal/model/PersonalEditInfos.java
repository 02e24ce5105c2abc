/*
 * Holds a user's editable profile as parsed from JSON, plus a grade id and a list of GradeModel
 * entries kept alongside it. className, gradeId, avatar, nickName, name, sex and intro have
 * setters. userId, userType, labels, title, userTypeLabel, profession, professionVo and list have
 * none and keep the parsed value.
 */
package com.cyvozo.parents.am.zmcircle.personal.model;

import com.google.gson.annotations.SerializedName;
import com.cyvozo.parents.am.zmcircle.model.GradeModel;

import java.io.Serializable;
import java.util.ArrayList;

public class PersonalEditInfos implements Serializable {

    /**
     * Nested type from UserInfoTypeModel. Java serialization of this object needs it to be
     * Serializable.
     */
    public UserInfoTypeModel.ProfessionVoBean getProfessionVo() {
        return professionVo;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public boolean isProfession() {
        return profession;
    }

    /**
     * Returns a boxed Integer that is null until a grade is set or parsed. Assigning it to an int
     * in that case throws NullPointerException.
     */
    public Integer getGradeId() {
        return gradeId;
    }

    public void setGradeId(Integer gradeId) {
        this.gradeId = gradeId;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up in this object.
     */
    public ArrayList<GradeModel> getList() {
        return list;
    }

    private Integer gradeId;
    private ArrayList<GradeModel> list;

    @SerializedName("className")
    private String className;
    /**
     * Primitive boolean, so it reads false when the key is absent.
     */
    @SerializedName("profession")
    private boolean profession;
    @SerializedName("professionVo")
    private UserInfoTypeModel.ProfessionVoBean professionVo;
    @SerializedName("userId")
    private int userId;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("labels")
    private String labels;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("name")
    private String name;
    /**
     * Raw int code stored as sent, and 0 when missing. Nothing here maps it to a label.
     */
    @SerializedName("sex")
    private int sex;
    @SerializedName("userType")
    private int userType;
    @SerializedName("intro")
    private String intro;
    @SerializedName("title")
    private String title;
    @SerializedName("userTypeLabel")
    private String userTypeLabel;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getUserType() {
        return userType;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLabels() {
        return labels;
    }
    public String getTitle(){
        return title;
    }
    /**
     * The output includes the grade list through each GradeModel's own toString, and it shows
     * userType inside quotes even though it is an int.
     */
    @Override
    public String toString() {
        return "PersonalEditInfos{" +
                "userId=" + userId +
                ", avatar='" + avatar + '\'' +
                ", labels='" + labels + '\'' +
                ", nickName='" + nickName + '\'' +
                ", name='" + name + '\'' +
                ", sex=" + sex +
                ", userType='" + userType + '\'' +
                ", intro='" + intro + '\'' +
                ", title='" + title + '\'' +
                ", userTypeLabel='" + userTypeLabel + '\'' +
                ", profession=" + profession +
                ", className='" + className + '\'' +
                ", gradeId=" + gradeId +
                ", list=" + list +
                '}';
    }
}
