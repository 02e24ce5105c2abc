/*
 * Event carrying a position, a message and a topic id; only the topic id has a getter.
 */
package com.cyvozo.parents.am.zmcircle.model;

public class DeleteTopicMessageEvent extends MessageEvent {
    private int position;
    private String message;
    /**
     * Boxed, so a sender may pass null here.
     */
    private Integer topicId;

    public DeleteTopicMessageEvent(int position, String message, Integer topicId) {
        this.position = position;
        this.message = message;
        this.topicId = topicId;
    }

    public Integer getTopicId() {
        return topicId;
    }
}
