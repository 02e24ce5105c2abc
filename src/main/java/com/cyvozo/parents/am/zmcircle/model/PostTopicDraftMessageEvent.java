package com.cyvozo.parents.am.zmcircle.model;

/**
 * Posted when a topic made from a draft has been published; FrameActivity passes it on to the
 * circle as a sticky PostTopicDraftTeachersCircleMessageEvent.
 */
public class PostTopicDraftMessageEvent extends MessageEvent {
    private String message;
    private int position;

    public PostTopicDraftMessageEvent(String message, int position) {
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
