/*
 * Pairs a list of topic pages, each an entry of type SpecialCourseBean.ListBean, with a list of
 * professors, each having an id, name, avatar and fan count.
 */
package com.sx985.am.parentscourse.bean;

import java.util.List;

public class SpecialCourseAllBean {
    /**
     * Shares its entry type with SpecialCourseBean, so changes to ListBean affect both.
     */
    private List<SpecialCourseBean.ListBean> commodityTopicPageVOList;
    private List<ProfessorsBean> professors;

    public List<SpecialCourseBean.ListBean> getCommodityTopicPageVOList() {
        return commodityTopicPageVOList;
    }

    public List<ProfessorsBean> getProfessors() {
        return professors;
    }

    public static class ProfessorsBean {
        private String avatar;
        private int fansCount;
        private int id;
        private String name;

        public String getAvatar() {
            return avatar;
        }

        public int getFansCount() {
            return fansCount;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
