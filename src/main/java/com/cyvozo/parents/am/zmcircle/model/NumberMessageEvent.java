/*
 * Event carrying a type and an add-or-remove flag. When built with the four-argument constructor,
 * it also carries a position and a topic id.
 */
package com.cyvozo.parents.am.zmcircle.model;

public class NumberMessageEvent  extends MessageEvent{
    private Integer type;
    private boolean isAdd;
    /**
     * No getter exposes position.
     */
    private Integer position;
    private Integer topicId;

    /**
     * Leaves position and topicId null, so getTopicId returns null for events built this way.
     */
    public NumberMessageEvent(Integer type, boolean isAdd) {
        this.type = type;
        this.isAdd = isAdd;
    }

    /**
     * Position comes before topicId, with isAdd last.
     */
    public NumberMessageEvent(Integer type,Integer position, Integer topicId, boolean isAdd) {
        this.type = type;
        this.position = position;
        this.isAdd = isAdd;
        this.topicId = topicId;
    }

    public Integer getType() {
        return type;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public Integer getTopicId() {
        return topicId;
    }
}
