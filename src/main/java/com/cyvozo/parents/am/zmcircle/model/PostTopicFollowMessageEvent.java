package com.cyvozo.parents.am.zmcircle.model;

/**
 * Sticky event posted when a topic is published from the follow list; TeachersCircleFragment
 * switches to the new list and posts a PostTopicMessageEvent with the same message and position.
 */
public class PostTopicFollowMessageEvent extends MessageEvent {
    private String message;
    private int position;

    public PostTopicFollowMessageEvent(String message, int position) {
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
