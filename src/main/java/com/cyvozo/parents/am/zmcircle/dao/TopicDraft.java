package com.cyvozo.parents.am.zmcircle.dao;

/**
 * 话题草稿，存于本地数据库 TOPIC_DRAFT 表。
 * pictures holds the local picture paths joined with commas; time is the save time as text, so
 * ordering by it is ordering by time.
 */
public class TopicDraft {
    /**
     * Boxed so it can be null before the row has a key.
     */
    private Long id;
    /**
     * 草稿所属用户ID
     */
    private int userId;
    /**
     * 保存时间
     */
    private String time;
    /**
     * 话题标题
     */
    private String topicTitle;
    /**
     * 话题内容
     */
    private String topicContent;
    /**
     * 图片路径，逗号分隔
     */
    private String pictures;

    public TopicDraft() {
    }

    public TopicDraft(Long id, int userId, String time, String topicTitle, String topicContent, String pictures) {
        this.id = id;
        this.userId = userId;
        this.time = time;
        this.topicTitle = topicTitle;
        this.topicContent = topicContent;
        this.pictures = pictures;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTopicTitle() {
        return this.topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getTopicContent() {
        return this.topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public String getPictures() {
        return this.pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }
}
