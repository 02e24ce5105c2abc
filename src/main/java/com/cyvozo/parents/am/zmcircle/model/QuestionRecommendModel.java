/*
 * Gson model for a recommended question entry. The JSON summary and title keys land in answer and
 * question. Every String getter returns an empty string instead of null, so callers can use the
 * values without null checks.
 */
package com.cyvozo.parents.am.zmcircle.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuestionRecommendModel implements Serializable{

    @SerializedName("avatar")
    private String avatar;
    /**
     * id and questionId have no getters; only toString reads them.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("questionId")
    private int questionId;
    /**
     * The summary key feeds answer, so the JSON name and the field name differ.
     */
    @SerializedName("summary")
    private String answer;
    @SerializedName("title")
    private String question;
    @SerializedName("showTime")
    private String showTime;

    public String getAvatar() {
        return avatar == null?"":avatar;
    }

    public String getNickName() {
        return nickName == null?"":nickName;
    }

    public String getAnswer() {
        return answer == null?"":answer;
    }

    public String getQuestion() {
        return question == null?"":question;
    }

    public String getShowTime() {
        return showTime == null?"":showTime;
    }

    /**
     * Prints the raw fields, so absent values show as null here even though the getters return
     * empty strings.
     */
    @Override
    public String toString() {
        return "QuestionRecommendModel{" +
                "avatar='" + avatar + '\'' +
                ", id=" + id +
                ", nickName='" + nickName + '\'' +
                ", questionId=" + questionId +
                ", answer='" + answer + '\'' +
                ", question='" + question + '\'' +
                ", showTime='" + showTime + '\'' +
                '}';
    }
}
