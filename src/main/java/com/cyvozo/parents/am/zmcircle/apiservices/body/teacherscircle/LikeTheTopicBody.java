/*
 * Has the same shape as the collect body: a topic id and an action code, each 0 until its setter
 * runs.
 */
package com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle;

public class LikeTheTopicBody {
    private int topicId;    //话题topicId
    private int action;     //话题操作动作

    public void setAction(int action) {
        this.action = action;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }
}
