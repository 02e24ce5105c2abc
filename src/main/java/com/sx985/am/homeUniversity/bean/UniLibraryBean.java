/*
 * Wraps one page of university rows. Each ListBean carries the data shown for one university and
 * can be put into an intent as it is.
 */
package com.sx985.am.homeUniversity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the university library list. list is null when the server leaves it out.
 */
public class UniLibraryBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One university row. Serializable because it is passed in intents as "institution_obj".
     * Scores of 0 mean no data; type 1 means not yet followed.
     */
    public static class ListBean implements Serializable {

        /**
         * Read-only here, unlike the name, code, image, feature and type fields, which have
         * setters.
         */
        private int id;
        private String academyCode;
        private String academyName;
        private String icon;
        private String image;
        private String feature;
        /**
         * Ranking, arts, science and enroll are plain ints, so a value that is never set reads as
         * 0, the no-data case.
         */
        private int ranking;
        private int arts;
        private int science;
        private int enroll;
        /**
         * The only numeric field with a setter, so a row's follow state can be changed on the
         * object itself.
         */
        private int type;

        public int getId() {
            return id;
        }

        public String getAcademyCode() {
            return academyCode;
        }

        public void setAcademyCode(String academyCode) {
            this.academyCode = academyCode;
        }

        public String getAcademyName() {
            return academyName;
        }

        public void setAcademyName(String academyName) {
            this.academyName = academyName;
        }

        public String getIcon() {
            return icon;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getFeature() {
            return feature;
        }

        public void setFeature(String feature) {
            this.feature = feature;
        }

        public int getRanking() {
            return ranking;
        }

        public int getArts() {
            return arts;
        }

        public int getScience() {
            return science;
        }

        public int getEnroll() {
            return enroll;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
