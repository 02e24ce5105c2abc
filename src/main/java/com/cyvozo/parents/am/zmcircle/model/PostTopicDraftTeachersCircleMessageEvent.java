package com.cyvozo.parents.am.zmcircle.model;

/**
 * Sticky event that tells TeachersCircleFragment a draft was published: it switches to the new
 * list and posts a PostTopicMessageEvent with the same message and position.
 */
public class PostTopicDraftTeachersCircleMessageEvent extends MessageEvent {
    private String message;
    private int position;

    public PostTopicDraftTeachersCircleMessageEvent(String message, int position) {
        this.message = message;
        this.position = position;
    }

    public String getMessage() {
        return message;
    }

    public int getPosition() {
        return position;
    }
}
