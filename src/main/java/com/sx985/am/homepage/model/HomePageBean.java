package com.sx985.am.homepage.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable lets this bean, Banner and SpecialList travel in Bundles and Intent extras.
 */
public class HomePageBean implements Serializable {

    public static class RecommendTopic{
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Field names double as JSON keys. helpCount stays 0 when the key is missing.
     */
    public static class RecommendQuestionAnswer{

        private String text;
        private String avatar;
        private String name;
        private int helpCount;

        public String getText() {
            return text;
        }

        public int getHelpCount() {
            return helpCount;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    public class RecommendQuestionVO {

        /**
         * Answers arrive under the key answerList and may be null when the key is absent.
         */
        @SerializedName("answerList")
        private List<RecommendQuestionAnswer> mRecommendQuestionAnswers;
        @SerializedName("title")
        private String mTitle;

        public List<RecommendQuestionAnswer> getRecommendQuestionAnswers() {
            return mRecommendQuestionAnswers;
        }

        public String getTitle( ) {
            return mTitle;
        }

    }

    public static class Banner implements Serializable {

        /**
         * id is a primitive, so a missing key reads as 0 rather than null.
         */
        @SerializedName("id")
        private int id;

        @SerializedName("eventId")
        private String eventId;

        @SerializedName("title")
        private String mTitle;
        @SerializedName("image")
        private String mImage;
        @SerializedName("link")
        private String mLink;

        public int getId() {
            return id;
        }

        public String getEventId() {
            return eventId;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getImage() {
            return mImage;
        }

        public String getLink() {
            return mLink;
        }
    }

    public static class SpecialList implements Serializable {

        @SerializedName("name")
        private String mName;
        /**
         * sectionId is boxed, so a missing key reads as null.
         */
        @SerializedName("sectionId")
        private Long mSectionId;

        public String getName() {
            return mName;
        }

        public Long getSectionId() {
            return mSectionId;
        }

    }
}
