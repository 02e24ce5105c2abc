/*
 * Wraps a page of expert entries in the same professorPage-then-list shape as ExpertsListBean.
 * Each ListBean here adds a course count, a deleted flag and a follow status, and drops the intro
 * and article count. followStatus and fansCount are the only fields with setters, so a caller can
 * change both in place on an entry already in the list.
 */
package com.sx985.am.homeexperts.model;

import java.util.List;

public class ExpertsListNewBean {
    private ProfessorPageBean professorPage;

    public ProfessorPageBean getProfessorPage() {
        return professorPage;
    }

    public static class ProfessorPageBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String agencyName;
            private int answerCount;
            private String avatar;
            private int courseCount;
            /**
             * Defaults to false when not filled, and is read through isDeleted rather than a
             * get-prefixed accessor.
             */
            private boolean deleted;
            private int fansCount;
            /**
             * A plain int with no named constants here, so its meaning rests on the values stored
             * by callers.
             */
            private int followStatus;
            private int id;
            private String name;
            private String title;

            public int getCourseCount() {
                return courseCount;
            }

            public int getId() {
                return id;
            }

            public String getAgencyName() {
                return agencyName;
            }

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getTitle() {
                return title;
            }

            public int getFansCount() {
                return fansCount;
            }

            public void setFansCount(int fansCount) {
                this.fansCount = fansCount;
            }

            public int getFollowStatus() {
                return followStatus;
            }

            public void setFollowStatus(int followStatus) {
                this.followStatus = followStatus;
            }

            public boolean isDeleted() {
                return deleted;
            }

            public int getAnswerCount() {
                return answerCount;
            }
        }
    }
}
