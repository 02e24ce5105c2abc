/*
 * Holds a topic id and an action code; both stay 0 until their setters are called.
 */
package com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle;

public class CollectTopicBody {
    private int topicId;    //话题topicId
    private int action;     //话题操作动作

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
