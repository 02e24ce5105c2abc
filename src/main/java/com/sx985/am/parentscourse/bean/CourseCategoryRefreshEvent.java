/*
 * Carries a single topic id, set once in the constructor and read through getTopicId.
 */
package com.sx985.am.parentscourse.bean;

/**
 * 分类筛选的便签刷新接口列表
 */

public class CourseCategoryRefreshEvent {
    public int getTopicId() {
        return topicId;
    }

    private int topicId;

    public CourseCategoryRefreshEvent(int topicId) {
        this.topicId = topicId;
    }
}
