/*
 * Holds one topic entry from a personal home page list, parsed from JSON with keys fixed by
 * @SerializedName. Several Java names differ from their keys: id becomes topicId, likeCount
 * becomes fabulousCount, replyCount becomes commentCount, and width and height become imageWidth
 * and imageHeight. The flags prefixed with is are kept as raw ints with an http prefix. viewCount,
 * fabulousCount, commentCount and httpLiked have setters, and the other fields stay as parsed.
 */
package com.cyvozo.parents.am.zmcircle.personal.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PersonalHomePageTopicInfo implements Serializable {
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
    @SerializedName("likeCount")
    private int fabulousCount;
    @SerializedName("replyCount")
    private int commentCount;
    @SerializedName("publishTime")
    private String publishTime;
    /**
     * These flags stay as the raw ints from the response. Nothing here turns them into booleans,
     * so callers compare the numbers themselves.
     */
    @SerializedName("isEssential")
    private int httpEssential;
    @SerializedName("isTop")
    private int httpTop;
    @SerializedName("liked")
    private int httpLiked;
    /**
     * Null when the response omits pictureList. An empty JSON array gives an empty list instead.
     */
    @SerializedName("pictureList")
    private List<String> pictureList;
    @SerializedName("showTime")
    private String showTime;
    /**
     * Boxed Integer, so an absent key leaves it null while the int fields default to 0. Unboxing a
     * null here throws NullPointerException.
     */
    @SerializedName("targetType")
    private Integer targetType;
    @SerializedName("width")
    private int imageWidth;
    @SerializedName("height")
    private int imageHeight;
    @SerializedName("personId")
    private int personId;
    @SerializedName("personName")
    private String personName;
    @SerializedName("dynamicShowTime")
    private String dynamicShowTime;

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

    public int getViewCount() {
        return viewCount;
    }

    /**
     * Assigns the value as given, with no check for negatives or overflow.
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

    public int getHttpEssential() {
        return httpEssential;
    }

    public int getHttpTop() {
        return httpTop;
    }

    public int getHttpLiked() {
        return httpLiked;
    }

    /**
     * Changes only the liked flag. fabulousCount is a separate field that is not adjusted, so both
     * setters are needed to keep the flag and the count in step.
     */
    public void setHttpLiked(int httpLiked) {
        this.httpLiked = httpLiked;
    }


    public List<String> getPictureList() {
        return pictureList;
    }

    public Integer getTargetType() {
        return targetType;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public String getPersonName() {
        return personName;
    }

    public String getDynamicShowTime() {
        return dynamicShowTime;
    }

    @Override
    public String toString() {
        return "PersonalHomePageTopicInfo{" +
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
                ", targetType=" + targetType +
                ", imageWidth=" + imageWidth +
                ", imageHeight=" + imageHeight +
                ", personId=" + personId +
                ", personName='" + personName + '\'' +
                ", dynamicShowTime='" + dynamicShowTime + '\'' +
                '}';
    }
}
