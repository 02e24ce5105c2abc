/*
 * Holds the home page data in three lists: banners, lesson topics, and topic pages with covers.
 * Banner fields are renamed for JSON with @SerializedName, so the title, image and link keys fill
 * label, picUrl and linkUrl. Lesson topics are the only mutable part, since their selection state,
 * name and sort can change after parsing. That type is Serializable, so a topic can be passed
 * whole.
 */
package com.sx985.am.parentscourse.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页数据layout
 */

public class ParentsCourseBean {

    private ArrayList<BannersBean> banners;
    private ArrayList<LessonTopicsBean> lessonTopics;
    private ArrayList<commodityTopicPageVOListBean> commodityTopicPageVOList;

    public ArrayList<BannersBean> getBanners() {
        return banners;
    }

    public ArrayList<LessonTopicsBean> getLessonTopics() {
        return lessonTopics;
    }

    public ArrayList<commodityTopicPageVOListBean> getCommodityTopicPageVOList() {
        return commodityTopicPageVOList;
    }

    public static class BannersBean {
        /**
         * The Java field names differ from the JSON keys; without these annotations label, picUrl
         * and linkUrl would stay null after parsing.
         */
        @SerializedName(value = "title")
        private String label;
        @SerializedName(value = "image")
        private String picUrl;
        @SerializedName(value = "link")
        private String linkUrl;
        @SerializedName(value = "eventId")
        private String eventId;

        public String getEventId() {
            return eventId;
        }

        public String getLabel() {
            return label;
        }

        public String getPicUrl() {
            return picUrl;
        }


        public String getLinkUrl() {
            return linkUrl;
        }
    }

    public static class LessonTopicsBean implements Serializable {
        private String topicName;
        private int id;
        private int sort;
        /**
         * Stays false after parsing unless the JSON provides it; setSelected lets a list mark
         * which topic is chosen.
         */
        private boolean isSelected;
        private String icon;


        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public int getId() {
            return id;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getIcon() {
            return icon;
        }
    }

    public static class commodityTopicPageVOListBean {
        private String cover;
        private int id;
        private String topicName;

        public String getCover() {
            return cover;
        }

        public String getTopicName() {
            return topicName;
        }

        public int getId() {
            return id;
        }
    }
}
