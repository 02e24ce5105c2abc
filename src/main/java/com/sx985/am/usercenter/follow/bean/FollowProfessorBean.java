/*
 * Models one response page of followed professors as a list of entries whose fields are read
 * through getters. followStatus alone has a setter, so a screen can change one entry's follow
 * state in place without reloading the page.
 */
package com.sx985.am.usercenter.follow.bean;

import java.util.List;

public class FollowProfessorBean {

    /**
     * Stays null until filled in from outside. The getter returns this same list, so changes made
     * to it show in the bean.
     */
    private List<ProfessorListBean> professorList;

    public List<ProfessorListBean> getProfessorList() {
        return professorList;
    }

    public static class ProfessorListBean {

        private String agencyName;
        private int answerCount;
        private String avatar;
        private boolean deleted;
        private int fansCount;
        private int followStatus;
        private int id;
        private String name;
        private String title;

        public int getCourseCount() {
            return courseCount;
        }

        private int courseCount;

        public String getAgencyName() {
            return agencyName;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public String getAvatar() {
            return avatar;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public int getFansCount() {
            return fansCount;
        }

        public int getFollowStatus() {
            return followStatus;
        }

        /**
         * The only setter in the entry; it lets a caller rewrite the follow state while every
         * other value stays as loaded.
         */
        public void setFollowStatus(int followStatus) {
            this.followStatus = followStatus;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

    }
}
