/*
 * One entry of the user's course list: id, name, cover picture and enrollment count, read through
 * getters.
 */
package com.sx985.am.parentscourse.bean;

/**
 * 我的课程
 */

public class MyCourseBean {
    private String commodityName;
    private int id;
    private String pic;
    private int totalEnroll;

    public String getCommodityName() {
        return commodityName;
    }

    public int getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public int getTotalEnroll() {
        return totalEnroll;
    }
}
