/*
 * Homepage payload read from JSON: a reading start time, banners, recommended agencies,
 * recommended questions, special topics and top topics. Fields without SerializedName map to JSON
 * keys of the same name, and annotated ones use the key given. Several lists arrive wrapped in
 * one-key objects, so they are reached through two getters. Every type is Serializable except
 * RecommendTopic, and the top-topic list holds TopTopic items defined in another file.
 */
package com.sx985.am.homepage.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomePageBean implements Serializable {

    /**
     * Kept as the raw String received; no parsing happens here.
     */
    private String beginReadTime;
    /**
     * Null when the key is missing, so callers must check for null before reading the list.
     */
    private List<Banner> banners;
    /**
     * Wraps the JSON object {"recommendAgencies": [...]}; callers reach the list through
     * getRecommendAgencyList().getRecommendAgencies().
     */
    private RecommendAgencyList recommendAgencyList;
    private RecommendQuestionList recommendQuestionList;
    private SpecialTopics specialTopics;
    private List<TopTopic> topTopics;

    public String getBeginReadTime() {
        return beginReadTime;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public RecommendAgencyList getRecommendAgencyList() {
        return recommendAgencyList;
    }

    public RecommendQuestionList getRecommendQuestionList() {
        return recommendQuestionList;
    }

    public SpecialTopics getSpecialTopics() {
        return specialTopics;
    }

    public List<TopTopic> getTopTopics() {
        return topTopics;
    }

    /**
     * Exists only to mirror the wrapping object, so the key must be exactly recommendAgencies.
     */
    public static class RecommendAgencyList implements Serializable {
        private List<RecommendAgency> recommendAgencies;

        public List<RecommendAgency> getRecommendAgencies() {
            return recommendAgencies;
        }
    }

    /**
     * One recommended agency; each field takes the JSON key of the same name.
     */
    public static class RecommendAgency implements Serializable {
        private String academyCode;
        private String agencyName;
        private String feature;
        private String icon;
        private String image;

        public String getAcademyCode() {
            return academyCode;
        }

        public String getAgencyName() {
            return agencyName;
        }

        public String getFeature() {
            return feature;
        }

        public String getIcon() {
            return icon;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * The key must match recommendQuestionVOS exactly, including case, or the list stays null.
     */
    public static class RecommendQuestionList implements Serializable {
        private List<RecommendQuestionVO> recommendQuestionVOS;

        public List<RecommendQuestionVO> getRecommendQuestionVOS() {
            return recommendQuestionVOS;
        }
    }

    /**
     * A section title plus its list of special entries.
     */
    public static class SpecialTopics implements Serializable {
        private String specialTitle;
        private List<SpecialList> specialList;

        public String getSpecialTitle() {
            return specialTitle;
        }

        public List<SpecialList> getSpecialList() {
            return specialList;
        }
    }

    /**
     * A topic id and title, also used by HomePageBeanNew.RecommendTopicListBean; the id reads as 0
     * when the key is missing.
     */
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
     * One answer to a recommended question; helpCount stays 0 when the key is missing.
     */
    public static class RecommendQuestionAnswer implements Serializable {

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

    /**
     * One recommended question. The answerList key fills the answers list, and
     * HomeQuestionAdapterNew shows only its first element. Unlike the other nested types, this one
     * is declared without static.
     */
    public class RecommendQuestionVO implements Serializable {

        @SerializedName("answerList")
        private List<RecommendQuestionAnswer> mRecommendQuestionAnswers;
        @SerializedName("title")
        private String mTitle;
        @SerializedName("id")
        private int mId;
        @SerializedName("questionType")
        private String mQuestionType;
        @SerializedName("answerNum")
        private int mAnswerNum;

        public int getId() {
            return mId;
        }

        public String getQuestionType() {
            return mQuestionType;
        }

        public int getAnswerNum() {
            return mAnswerNum;
        }

        public List<RecommendQuestionAnswer> getRecommendQuestionAnswers() {
            return mRecommendQuestionAnswers;
        }

        public String getTitle( ) {
            return mTitle;
        }

    }

    /**
     * One banner: id and eventId use their own names as keys, while title, image and link map to
     * m-prefixed fields.
     */
    public static class Banner implements Serializable {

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

    /**
     * One special-topic entry; sectionId is a boxed Long, so it is null when the key is missing.
     */
    public static class SpecialList implements Serializable {

        @SerializedName("name")
        private String mName;
        @SerializedName("sectionId")
        private Long mSectionId;
        @SerializedName("icon")
        private String mIcon;

        public String getIcon() {
            return mIcon;
        }

        public String getName() {
            return mName;
        }

        public Long getSectionId() {
            return mSectionId;
        }

    }
}
