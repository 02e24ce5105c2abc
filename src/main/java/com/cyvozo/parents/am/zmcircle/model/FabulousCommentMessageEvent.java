/*
 * Event reporting a like change on a list item: a message, the item position, a liked value and a
 * like count, all fixed at construction.
 */
package com.cyvozo.parents.am.zmcircle.model;

public class FabulousCommentMessageEvent extends MessageEvent {
    private String message;
    private int position;
    /**
     * An int, not a boolean; the meaning of its values is set by the code that sends and receives
     * the event.
     */
    private int liked;
    private int likeCount;

    public FabulousCommentMessageEvent(String message, int position, int liked, int likeCount) {
        this.message = message;
        this.position = position;
        this.liked = liked;
        this.likeCount = likeCount;
    }

    public int getLiked() {
        return liked;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getMessage() {
        return message;
    }

    public int getPosition() {
        return position;
    }
}
