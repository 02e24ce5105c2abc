package com.sx985.am.information.model;

import com.google.gson.annotations.SerializedName;
import com.sx985.am.homepage.model.TopTopic;

import java.util.List;

/**
 * Gson maps the response body onto this class. Fields whose keys are missing stay null.
 */
public class InformationModel {
    @SerializedName("articleInfo")
    private ArticleInfo mArticleInfo;

    public ArticleInfo getArticleInfo() {
        return mArticleInfo;
    }

    /**
     * Non-static inner class. Gson fills it through its outer InformationModel instance.
     */
    public class ArticleInfo {
        @SerializedName("data")
        private List<TopTopic> mData;

        public List<TopTopic> getData() {
            return mData;
        }
    }

}
