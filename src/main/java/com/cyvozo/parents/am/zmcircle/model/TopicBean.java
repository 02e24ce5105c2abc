/*
 * Holds one forum post as Gson parses it from JSON, together with its author's display data, its
 * counters and the per-user flags, and is Serializable so a whole instance can be written to an
 * object stream or a bundle. Fields without @SerializedName are matched to JSON keys by their own
 * names, and the annotated fields take keys whose names differ. After parsing, only collected,
 * likeCount, following, replyCount and liked can be changed, through their setters; every other
 * field can only be read. TopicDetailsBean carries one of these as its topic.
 */
package com.cyvozo.parents.am.zmcircle.model;

import com.google.gson.annotations.SerializedName;
import com.cyvozo.parents.am.zmcircle.personal.model.UserInfoTypeModel;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子实体
 */
public class TopicBean implements Serializable{
    private String authorName;
    private String title;
    private int collected;
    private int viewCount;
    private int likeCount;
    private int authorId;
    private String content;
    private int following;
    private String headImg;
    private int isTop;
    private int replyCount;//回复数
    private int liked;//点赞
    private String publishTime;//发布时间
    private int isEssential;//是否精华
    private int id;//帖子ID
    private List<String> pictureList;//图片
    /**
     * Boxed Integer, unlike the other flags, so it stays null when the JSON omits the key instead
     * of defaulting to 0; a caller that unboxes getIsAuthor() must handle null.
     */
    private Integer isAuthor;//是否是作者
    private String showTime;
    @SerializedName("gender")
    private int gender;
    @SerializedName("school")
    private String school;
    /**
     * The JSON keys width and height fill imageWidth and imageHeight; a missing key leaves 0.
     */
    @SerializedName("width")
    private int imageWidth;
    @SerializedName("height")
    private int imageHeight;
    private String topicIdStr;
    @SerializedName("firstCourse")
    private String firstCourse;
    /**
     * The JSON key teacherTitle is stored as an int in label, while teacherLabel below stays a
     * string.
     */
    @SerializedName("teacherTitle")
    private int label;
    @SerializedName("teacherLabel")
    private String teacherLabel;

    private UserInfoTypeModel userInfoVo;

    public UserInfoTypeModel getUserInfoVo() {
        return userInfoVo;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getTitle() {
        return title;
    }

    public int getCollected() {
        return collected;
    }

    /**
     * The setters change only this local object; nothing here sends the new value anywhere.
     */
    public void setCollected(int collected) {
        this.collected = collected;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getAuthorId() {
        return authorId;
    }

    public String getContent() {
        return content;
    }

    public int getFollowing() {
        return following;
    }

    public void setFollowing(int following) {
        this.following = following;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getIsTop() {
        return isTop;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public int getIsEssential() {
        return isEssential;
    }

    public int getId() {
        return id;
    }

    /**
     * Null when the JSON has no pictureList key; an empty JSON array gives an empty list instead.
     */
    public List<String> getPictureList() {
        return pictureList;
    }

    public Integer getIsAuthor() {
        return isAuthor;
    }

    public String getShowTime() {
        return showTime;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public String getTeacherLabel() {
        return teacherLabel;
    }

    @Override
    public String toString() {
        // Prints every parsed field, including those with no getter, but leaves out userInfoVo.
        return "TopicBean{" +
                "authorName='" + authorName + '\'' +
                ", title='" + title + '\'' +
                ", collected=" + collected +
                ", viewCount=" + viewCount +
                ", likeCount=" + likeCount +
                ", authorId=" + authorId +
                ", content='" + content + '\'' +
                ", following=" + following +
                ", headImg='" + headImg + '\'' +
                ", isTop=" + isTop +
                ", replyCount=" + replyCount +
                ", liked=" + liked +
                ", publishTime='" + publishTime + '\'' +
                ", isEssential=" + isEssential +
                ", id=" + id +
                ", pictureList=" + pictureList +
                ", isAuthor=" + isAuthor +
                ", showTime='" + showTime + '\'' +
                ", gender=" + gender +
                ", school='" + school + '\'' +
                ", imageWidth=" + imageWidth +
                ", imageHeight=" + imageHeight +
                ", topicIdStr='" + topicIdStr + '\'' +
                ", firstCourse='" + firstCourse + '\'' +
                ", label=" + label +
                ", teacherLabel='" + teacherLabel + '\'' +
                '}';
    }
}
