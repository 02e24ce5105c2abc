/*
 * Holds a reply aimed at a topic itself: a level, the topic id, the topic author's id and the
 * text. Its JSON keys are taken from the field names.
 */
package com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle;

public class ReplyAuthorBody {

    private int level;//评论或回复主题
    private int topicId;//回复的topicId
    private int topicAuthorId;//回复的topicAuthorId
    private String content;//内容
    /**
     * All values are fixed here and there are no setters, so each reply needs a new instance.
     */
    public  ReplyAuthorBody(int level,int topicId,int topicAuthorId,String content){
        this.level = level;
        this.topicId = topicId;
        this.topicAuthorId = topicAuthorId;
        this.content = content;
    }

    @Override
    public String toString() {
        return "ReplyAuthorBody{" +
                "level=" + level +
                ", topicId=" + topicId +
                ", topicAuthorId=" + topicAuthorId +
                ", content='" + content + '\'' +
                '}';
    }
}
