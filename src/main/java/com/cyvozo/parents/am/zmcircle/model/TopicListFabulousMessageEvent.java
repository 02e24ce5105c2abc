/*
 * Event that carries a topic id, a list position, a type and an isAdd flag, plus two boolean
 * source flags; as a MessageEvent subtype it can be posted the same way as the other events here.
 */
package com.cyvozo.parents.am.zmcircle.model;

public class TopicListFabulousMessageEvent extends MessageEvent {

    private Integer type;
    private Integer position;
    private boolean isAdd;
    private Integer topicId;
    private boolean isZmCircleTopic;
    private boolean isZmFollow;


    /**
     * This shorter constructor leaves isZmCircleTopic and isZmFollow at false, Java's default for
     * boolean fields.
     */
    public TopicListFabulousMessageEvent(Integer type, Integer position, Integer topicId, boolean isAdd) {
        this.type = type;
        this.position = position;
        this.isAdd = isAdd;
        this.topicId = topicId;
    }

    public TopicListFabulousMessageEvent(Integer type, Integer position, Integer topicId, boolean isAdd, boolean isZmCircleTopic, boolean isZmFollow) {
        this.type = type;
        this.position = position;
        this.isAdd = isAdd;
        this.topicId = topicId;
        this.isZmCircleTopic = isZmCircleTopic;
        this.isZmFollow = isZmFollow;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public Integer getTopicId() {
        return topicId;
    }

    public boolean isZmCircleTopic() {
        return isZmCircleTopic;
    }

    public boolean isZmFollow() {
        return isZmFollow;
    }
}
