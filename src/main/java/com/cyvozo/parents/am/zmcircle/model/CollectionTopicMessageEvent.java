/*
 * Event carrying a list position, a message and a topic id, each set once by the constructor.
 */
package com.cyvozo.parents.am.zmcircle.model;

public class CollectionTopicMessageEvent extends MessageEvent {
    /**
     * Stored, but no getter exposes it.
     */
    private int position;
    private String message;
    private Integer topicId;

    public CollectionTopicMessageEvent(int position, String message, Integer topicId) {
        this.position = position;
        this.message = message;
        this.topicId = topicId;
    }

    public String getMessage() {
        return message;
    }

    public Integer getTopicId() {
        return topicId;
    }
}
