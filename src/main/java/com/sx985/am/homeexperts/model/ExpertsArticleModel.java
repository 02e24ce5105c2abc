/*
 * Maps a JSON object whose parentTopics array holds article entries onto Java fields through Gson
 * key names. Each entry has an id, cover, title and list of label names, and all of them are
 * read-only.
 */
package com.sx985.am.homeexperts.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ExpertsArticleModel implements Serializable{
    @SerializedName("parentTopics")
    private List<ParentTopic> mParentTopics;

    public List<ParentTopic> getParentTopics() {
        return mParentTopics;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing ExpertsArticleModel. Its
     * fields stay null when their key is absent.
     */
    public class ParentTopic {
        @SerializedName("articleId")
        private Long mArticleId;
        @SerializedName("cover")
        private String mCover;
        @SerializedName("labelNameArr")
        private List<String> mLabelNameArr;
        @SerializedName("title")
        private String mTitle;

        public Long getArticleId() {
            return mArticleId;
        }

        public String getCover() {
            return mCover;
        }

        public List<String> getLabelNameArr() {
            return mLabelNameArr;
        }

        public String getTitle() {
            return mTitle;
        }
    }
}
