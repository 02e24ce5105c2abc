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
     * Time of the first page's read, sent back as beginReadTime with later pages.
     */
    @SerializedName("beginReadTime")
    private String mBeginReadTime;
    @SerializedName("sectionInfo")
    private SectionInfo mSectionInfo;

    public String getBeginReadTime() {
        return mBeginReadTime;
    }

    public SectionInfo getSectionInfo() {
        return mSectionInfo;
    }

    /**
     * The section the list belongs to; its name titles the list.
     */
    public static class SectionInfo {
        @SerializedName("name")
        private String mName;

        public String getName() {
            return mName;
        }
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
