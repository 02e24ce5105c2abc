/*
 * Details of one topic: its name, cover and summary, plus a page of courses given as a total and a
 * list of CourseListBean entries.
 */
package com.sx985.am.parentscourse.bean;

import java.util.List;

public class SpecialDetialBean {

    private CommoditiesPageBean commoditiesPage;
    private String cover;
    private String summary;
    private String topicName;

    public CommoditiesPageBean getCommoditiesPage() {
        return commoditiesPage;
    }

    public String getCover() {
        return cover;
    }

    public String getSummary() {
        return summary;
    }

    public String getTopicName() {
        return topicName;
    }

    public static class CommoditiesPageBean {
        /**
         * Stored independently of list, not computed from its size.
         */
        private int total;
        private List<CourseListBean> list;

        public List<CourseListBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

    }
}
