/*
 * Holds one entry of NotifyModel's data list: the action, the sender's id, name and head image,
 * the sender and target texts, the target type, a display time and a topic id. Only getters exist,
 * so values come from reflective population.
 */
package com.cyvozo.parents.am.zmcircle.model;

public class CommentListInfo {

    private int action;
    private int sender;
    private String senderContent;
    private String targetContent;
    private int targetType;
    private String senderName;
    private String senderHeadImg;
    private String showTime;
    /**
     * Boxed, so it can be null where the int fields default to 0.
     */
    private Integer topicId;

    public String getTargetContent() {
        return targetContent;
    }

    public int getTargetType() {
        return targetType;
    }

    public int getAction() {
        return action;
    }

    public int getSender() {
        return sender;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderHeadImg() {
        return senderHeadImg;
    }

    public String getSenderContent() {
        return senderContent;
    }

    public String getShowTime() {
        return showTime;
    }

    public Integer getTopicId() {
        return topicId;
    }
}
