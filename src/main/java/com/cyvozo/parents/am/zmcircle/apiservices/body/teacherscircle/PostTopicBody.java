/*
 * Collects the title, plate id, text and picture URLs of a new topic for Gson to serialize as one
 * request body.
 */
package com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PostTopicBody implements Serializable {
    @SerializedName("title")
    private String title;
    /**
     * This value is sent under the JSON key selectionId, not plateId, so the server sees it under
     * that name.
     */
    @SerializedName("selectionId")
    private Integer plateId;
    @SerializedName("content")
    private String content;
    @SerializedName("picUrlList")
    private List<String> picUrlList;

    public PostTopicBody(String title, Integer plateId, String content, List<String> picUrlList) {
        this.title = title;
        this.plateId = plateId;
        this.content = content;
        // Keeps the caller's list reference, so changes made to that list before serialization
        // show up in the body.
        this.picUrlList = picUrlList;
    }

    @Override
    public String toString() {
        // Wraps the list's own toString in quotes, e.g. picUrlList='[a.jpg]'.
        return "PostTopicBody{" +
                "title='" + title + '\'' +
                ", plateId=" + plateId +
                ", content='" + content + '\'' +
                ", picUrlList='" + picUrlList + '\'' +
                '}';
    }
}
