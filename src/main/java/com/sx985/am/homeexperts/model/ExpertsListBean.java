/*
 * Wraps a page of expert entries. The outer bean holds professorPage, which holds a list of
 * ListBean records. Each record carries an expert's name, title, agency, avatar, intro, id, and
 * answer, article and fan counts. Only fansCount has a setter, so it is the one value callers can
 * change after the object is filled.
 */
package com.sx985.am.homeexperts.model;

import java.util.List;

public class ExpertsListBean {

    private ProfessorPageBean professorPage;

    public ProfessorPageBean getProfessorPage() {
        return professorPage;
    }

    public static class ProfessorPageBean {

        /**
         * Stays null rather than empty when nothing has filled it, so callers iterating getList
         * must check for null.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String agencyName;
            private int answerCount;
            private int articleCount;
            private String avatar;
            private int fansCount;
            private int id;
            private String intro;
            private String name;
            private String title;

            public String getAgencyName() {
                return agencyName;
            }

            public int getAnswerCount() {
                return answerCount;
            }

            public int getArticleCount() {
                return articleCount;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getFansCount() {
                return fansCount;
            }

            public void setFansCount(int fansCount) {
                this.fansCount = fansCount;
            }

            public int getId() {
                return id;
            }

            public String getIntro() {
                return intro;
            }

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
