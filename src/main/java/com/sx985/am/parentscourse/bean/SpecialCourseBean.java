/*
 * One page of topics, where each entry has an id, name, cover and count. Total is a separate
 * value, not derived from the size of list.
 */
package com.sx985.am.parentscourse.bean;

import java.util.List;

public class SpecialCourseBean {
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int count;
        private String cover;
        private int id;
        private String topicName;

        public int getCount() {
            return count;
        }

        public String getCover() {
            return cover;
        }

        public int getId() {
            return id;
        }

        public String getTopicName() {
            return topicName;
        }
    }
}
