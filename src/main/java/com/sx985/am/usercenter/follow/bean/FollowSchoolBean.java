/*
 * Models one response page of followed schools as a list of entries with read-only codes, names
 * and images. As in the professor bean, followStatus is the one value a caller can change in
 * place.
 */
package com.sx985.am.usercenter.follow.bean;

import java.util.List;

public class FollowSchoolBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String academyCode;
        private String academyName;
        private String feature;
        private int followStatus;
        private String icon;
        private String image;


        public String getAcademyCode() {
            return academyCode;
        }

        public String getAcademyName() {
            return academyName;
        }

        public String getFeature() {
            return feature;
        }

        public int getFollowStatus() {
            return followStatus;
        }

        /**
         * The only setter in the entry; it lets a caller change the follow flag of one loaded
         * school without touching its other fields.
         */
        public void setFollowStatus(int followStatus) {
            this.followStatus = followStatus;
        }

        public String getIcon() {
            return icon;
        }

        public String getImage() {
            return image;
        }

    }
}
