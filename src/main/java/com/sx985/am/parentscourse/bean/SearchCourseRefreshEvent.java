/*
 * Carries a commodity name for a course search, set in the constructor and read through
 * getCommodityName.
 */
package com.sx985.am.parentscourse.bean;

public class SearchCourseRefreshEvent {
    public String getCommodityName() {
        return commodityName;
    }

    private String commodityName;

    public SearchCourseRefreshEvent(String commodityName) {
        this.commodityName = commodityName;
    }
}
