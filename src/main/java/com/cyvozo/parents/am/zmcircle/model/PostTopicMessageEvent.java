/*
 * Event carrying a message and a list position, both set at construction. topicSection is the only
 * mutable field and stays null until setTopicSection is called.
 */
package com.cyvozo.parents.am.zmcircle.model;

public class PostTopicMessageEvent extends MessageEvent{
    private String topicSection;
    private String message;
    private int position;

    /**
     * Does not take topicSection; callers that need it call the setter afterwards.
     */
    public PostTopicMessageEvent(String message, int position) {
        this.message = message;
        this.position = position;
    }

    public String getTopicSection() {
        return topicSection;
    }

    public void setTopicSection(String topicSection) {
        this.topicSection = topicSection;
    }

    public String getMessage() {
        return message;
    }

    public int getPosition() {
        return position;
    }
}
