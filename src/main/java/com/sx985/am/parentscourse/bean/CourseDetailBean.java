/*
 * Models a course detail as one commodity summary plus an ordered list of lessons. Gson maps the
 * JSON key commodityInfoByCidVO onto liveCommoditiesVO, and the other fields bind by their own
 * names. The summary holds the name, teacher, cover and extra pictures, enrollment and click
 * counts, and details text. Each lesson holds its topic, video, share link, text content, and
 * teaching start and end times. LessonsVOListBean is Serializable, so a lesson can be put whole
 * into an Intent or Bundle.
 */
package com.sx985.am.parentscourse.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseDetailBean {

    /**
     * Without this annotation Gson would look for a key named liveCommoditiesVO and leave the
     * field null.
     */
    @SerializedName("commodityInfoByCidVO")
    private LiveCommoditiesVOBean liveCommoditiesVO;
    private ArrayList<LessonsVOListBean> lessonsVOList;

    public LiveCommoditiesVOBean getLiveCommoditiesVO() {
        return liveCommoditiesVO;
    }

    public ArrayList<LessonsVOListBean> getLessonsVOList() {
        return lessonsVOList;
    }

    public static class LiveCommoditiesVOBean {
        private int totalEnroll;
        private String details;
        private String pic;
        private int id;
        private String commodityName;
        private String teacherName;
        private int onClick;
        private List<String> pics;

        public List<String> getPics() {
            return pics;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public int getOnClick() {
            return onClick;
        }

        public int getTotalEnroll() {
            return totalEnroll;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public String getDetails() {
            return details;
        }

        public int getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }
    }

    public static class LessonsVOListBean implements Serializable {
        private String lessonTopic;
        private String videoUrl;
        private String shareUrl;
        private long teachingStartTime;
        private long teachingEndTime;
        private String content;

        public String getContent() {
            return content;
        }

        public long getTeachingStartTime() {
            return teachingStartTime;
        }

        public long getTeachingEndTime() {
            return teachingEndTime;
        }

        public String getLessonTopic() {
            return lessonTopic;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

    }
}
