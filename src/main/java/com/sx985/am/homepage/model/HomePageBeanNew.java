/*
 * Newer homepage payload that adds service menu entries and recommended course items. It reuses
 * Banner, RecommendTopic and SpecialList from HomePageBean and course entries from
 * SpecialCourseBean. Most lists arrive wrapped in one-key objects, each mirrored by a static
 * nested class. Any level can be null when its key is missing.
 */
package com.sx985.am.homepage.model;

import com.sx985.am.parentscourse.bean.SpecialCourseBean;

import java.util.List;

public class HomePageBeanNew {

    private String beginReadTime;

    private AppIndexMenuListBean appIndexMenuList;

    private RecommendTopicListBean recommendTopicList;

    private RecommendCommoditiesListBean recommendCommoditiesList;

    private SpecialTopicsBean specialTopics;

    private List<HomePageBean.Banner> banners;

    private List<TopTopic> topTopics;

    public AppIndexMenuListBean getAppIndexMenuList() {
        return appIndexMenuList;
    }


    public String getBeginReadTime() {
        return beginReadTime;
    }


    public RecommendTopicListBean getRecommendTopicList() {
        return recommendTopicList;
    }


    public RecommendCommoditiesListBean getRecommendCommoditiesList() {
        return recommendCommoditiesList;
    }

    public SpecialTopicsBean getSpecialTopics() {
        return specialTopics;
    }


    public List<HomePageBean.Banner> getBanners() {
        return banners;
    }


    public List<TopTopic> getTopTopics() {
        return topTopics;
    }

    /**
     * Wraps {"appIndexMenu": [...]}, holding the menu entries as ServiceMenuBeanNew items.
     */
    public static class AppIndexMenuListBean {

        private List<ServiceMenuBeanNew> appIndexMenu;


        public List<ServiceMenuBeanNew> getAppIndexMenu() {
            return appIndexMenu;
        }
    }

    /**
     * Wraps {"recommendTopic": [...]}, reusing HomePageBean.RecommendTopic for each element.
     */
    public static class RecommendTopicListBean {

        private List<HomePageBean.RecommendTopic> recommendTopic;


        public List<HomePageBean.RecommendTopic> getRecommendTopic() {
            return recommendTopic;
        }
    }


    /**
     * Wraps {"recommendCommodities": [...]}, whose elements take the course item shape from
     * SpecialCourseBean.
     */
    public static class RecommendCommoditiesListBean {

        private List<SpecialCourseBean.ListBean> recommendCommodities;


        public List<SpecialCourseBean.ListBean> getRecommendCommodities() {
            return recommendCommodities;
        }
    }

    /**
     * Unlike HomePageBean.SpecialTopics, this wrapper carries only the list and no section title.
     */
    public static class SpecialTopicsBean {

        private List<HomePageBean.SpecialList> specialList;


        public List<HomePageBean.SpecialList> getSpecialList() {
            return specialList;
        }
    }



}
