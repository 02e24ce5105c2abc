/*
 * Holds one page of course listings: a page size and a list of ListBean entries. Each entry
 * carries a view count, id, names, type, enrollment values and picture strings. Only isEnroll and
 * totalEnroll can be changed through setters; every other value is read through a getter.
 */
package com.sx985.am.parentscourse.bean;

import java.util.List;

public class TotalCourseBean {
    private int pageSize;
    private List<ListBean> list;

    public int getPageSize() {
        return pageSize;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int viewCount;
        private int id;
        private String commodityName;
        private String title;
        private int commodityType;
        private int isEnroll;
        private int totalEnroll;
        private List<String> pics;

        public int getViewCount() {
            return viewCount;
        }

        public String getTitle() {
            return title;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public int getCommodityType() {
            return commodityType;
        }

        public int getId() {
            return id;
        }

        public void setIsEnroll(int isEnroll) {
            this.isEnroll = isEnroll;
        }

        public int getTotalEnroll() {
            return totalEnroll;
        }

        /**
         * Replaces the stored count rather than adding to it, so callers pass the new total.
         */
        public void setTotalEnroll(int totalEnroll) {
            this.totalEnroll = totalEnroll;
        }

        public List<String> getPics() {
            return pics;
        }
    }
}
