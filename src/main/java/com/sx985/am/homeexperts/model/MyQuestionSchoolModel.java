package com.sx985.am.homeexperts.model;

import java.util.List;

/**
 * One page of the questions the user asked of academies (getMySchoolQuestion); total counts all
 * pages.
 */
public class MyQuestionSchoolModel {

    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private String academyName;
        /**
         * Milliseconds since the epoch, as text.
         */
        private String createTime;
        private int number;
        private String title;

        public int getId() {
            return id;
        }

        public String getAcademyName() {
            return academyName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getNumber() {
            return number;
        }

        public String getTitle() {
            return title;
        }
    }
}
