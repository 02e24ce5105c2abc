/*
 * Plain holder for one topic draft as the draft list shows it. Besides the draft's id, time,
 * title, content and picture list, it carries two UI flags: show for the selection box being
 * visible and select for the row being ticked. Getters and setters only store and return values,
 * with no checks.
 */
package com.cyvozo.parents.am.zmcircle.personal.model;

import java.io.Serializable;
import java.util.List;

/**
 * 话题草稿的显示数据，由 dao.TopicDraft 转换而来（pictures 已按逗号拆开）。
 * Serializable so a draft can be handed to PostActivity as the "draftInfo" extra.
 */
public class DraftInfo implements Serializable {
    /**
     * Boxed Long, so it is null until set.
     */
    private Long id;
    private String time;
    private String topicTitle;
    private String topicContent;
    /**
     * Stored as given; null until setPictures is called.
     */
    private List<String> pictures;
    /**
     * 是否处于选择模式（显示选择框）
     */
    private boolean show;
    /**
     * 选择模式下是否已选中
     */
    private boolean select;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    /**
     * Both flags default to false, so a new draft starts outside selection mode and unselected.
     */
    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
