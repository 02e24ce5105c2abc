/*
 * Holds one topic entry as Gson reads it, where @SerializedName maps server keys onto fields with
 * other names, for example likeCount to fabulousCount, replyCount to commentCount and userInfoVo
 * to userInfoTypeModel. Most fields are read-only after parsing. The view, like and comment
 * counts, the essential, top, liked and forbidden ints, the rating and the alumnus and recommend
 * models have setters, so a caller can change an entry in place. toString prints every field,
 * nested models included.
 */
package com.cyvozo.parents.am.zmcircle.personal.model;

import com.google.gson.annotations.SerializedName;
import com.cyvozo.parents.am.zmcircle.model.AlumnusModel;
import com.cyvozo.parents.am.zmcircle.model.QuestionRecommendModel;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 话题实体类
 */
public class TopicListInfo implements Serializable {
    /**
     * The JSON key id is stored as topicId, the value returned by getTopicId.
     */
    @SerializedName("id")
    private int topicId;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("headImg")
    private String headImg;
    @SerializedName("authorId")
    private int authorId;
    @SerializedName("authorName")
    private String authorName;
    @SerializedName("viewCount")
    private int viewCount;
    /**
     * likeCount and replyCount arrive under these names but are kept as fabulousCount and
     * commentCount, so the code and the JSON use different words for the same counts.
     */
    @SerializedName("likeCount")
    private int fabulousCount;
    @SerializedName("replyCount")
    private int commentCount;
    @SerializedName("publishTime")
    private String publishTime;
    /**
     * isEssential, isTop and liked are held as ints with http-prefixed names; nothing in this
     * class gives their values a meaning, it only stores and returns them.
     */
    @SerializedName("isEssential")
    private int httpEssential;
    @SerializedName("isTop")
    private int httpTop;
    @SerializedName("liked")
    private int httpLiked;
    @SerializedName("pictureList")
    private List<String> pictureList;
    @SerializedName("showTime")
    private String showTime;
    @SerializedName("gender")
    private int gender;
    @SerializedName("school")
    private String school;
    /**
     * width and height land in imageWidth and imageHeight; both stay 0 if the keys are absent,
     * since int fields keep their default when Gson finds no value.
     */
    @SerializedName("width")
    private int imageWidth;
    @SerializedName("height")
    private int imageHeight;
    @SerializedName("firstCourse")
    private String firstCourse;
    private int isOneSelf;
    private String rating;
    private int isShield;
    private AlumnusModel alumnusModel;
    private QuestionRecommendModel questionRecommendModel;
    /**
     * The JSON key teacherTitle is stored under the field name label.
     */
    @SerializedName("teacherTitle")
    private int label;
    @SerializedName("teacherLabel")
    private String teacherLabel;
    /**
     * This isForbidden is an int read straight from the topic JSON, separate from the boolean
     * forbidden inside userInfoTypeModel; setIsForbidden changes only this int.
     */
    @SerializedName("isForbidden")
    private int isForbidden;
    /**
     * userInfoVo is parsed into a UserInfoTypeModel carrying a forbidden flag and profession data;
     * the field stays null when the key is missing.
     */
    @SerializedName("userInfoVo")
    private UserInfoTypeModel userInfoTypeModel;
    public UserInfoTypeModel getUserInfoTypeModel() {
        return userInfoTypeModel;
    }

    public AlumnusModel getAlumnusModel() {
        return alumnusModel;
    }

    public void setAlumnusModel(AlumnusModel alumnusModel) {
        this.alumnusModel = alumnusModel;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public int getIsOneSelf() {
        return isOneSelf;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public int getViewCount() {
        return viewCount;
    }

    /**
     * The count setters let a caller adjust viewCount, fabulousCount and commentCount locally
     * without reparsing, so a like count of 5 becomes 6 through
     * setFabulousCount(getFabulousCount() + 1).
     */
    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getFabulousCount() {
        return fabulousCount;
    }

    public void setFabulousCount(int fabulousCount) {
        this.fabulousCount = fabulousCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getHttpEssential() {
        return httpEssential;
    }

    public void setHttpEssential(int httpEssential) {
        this.httpEssential = httpEssential;
    }

    public int getHttpTop() {
        return httpTop;
    }

    public void setHttpTop(int httpTop) {
        this.httpTop = httpTop;
    }

    public int getHttpLiked() {
        return httpLiked;
    }

    public void setHttpLiked(int httpLiked) {
        this.httpLiked = httpLiked;
    }

    public List<String> getPictureList() {
        return pictureList;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getSchool() {
        return school;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public String getFirstCourse() {
        return firstCourse;
    }

    public String getTeacherLabel() {
        return teacherLabel;
    }

    public QuestionRecommendModel getQuestionRecommendModel() {
        return questionRecommendModel;
    }

    public void setQuestionRecommendModel(QuestionRecommendModel questionRecommendModel) {
        this.questionRecommendModel = questionRecommendModel;
    }


    public int getIsForbidden() {
        return isForbidden;
    }

    public void setIsForbidden(int isForbidden) {
        this.isForbidden = isForbidden;
    }

    /**
     * Concatenates every field, including label and rating, which have no getters, and calls
     * toString on the nested models and pictureList, printing null for any that are absent.
     */
    @Override
    public String toString() {
        return "TopicListInfo{" +
                "topicId=" + topicId +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", headImg='" + headImg + '\'' +
                ", authorId=" + authorId +
                ", authorName='" + authorName + '\'' +
                ", viewCount=" + viewCount +
                ", fabulousCount=" + fabulousCount +
                ", commentCount=" + commentCount +
                ", publishTime='" + publishTime + '\'' +
                ", httpEssential=" + httpEssential +
                ", httpTop=" + httpTop +
                ", httpLiked=" + httpLiked +
                ", pictureList=" + pictureList +
                ", showTime='" + showTime + '\'' +
                ", gender=" + gender +
                ", school='" + school + '\'' +
                ", imageWidth=" + imageWidth +
                ", imageHeight=" + imageHeight +
                ", firstCourse='" + firstCourse + '\'' +
                ", isForbidden=" + isForbidden +
                ", userInfoTypeModel=" + userInfoTypeModel +
                ", isOneSelf=" + isOneSelf +
                ", rating='" + rating + '\'' +
                ", isShield=" + isShield +
                ", alumnusModel=" + alumnusModel +
                ", questionRecommendModel=" + questionRecommendModel +
                ", label=" + label +
                ", teacherLabel='" + teacherLabel + '\'' +
                '}';
    }
}
