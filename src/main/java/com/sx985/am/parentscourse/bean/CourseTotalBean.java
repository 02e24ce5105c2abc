/*
 * Wraps a list of CourseListBean entries returned through getList.
 */
package com.sx985.am.parentscourse.bean;

import java.util.List;

public class CourseTotalBean {
    private List<CourseListBean> list;

    public List<CourseListBean> getList() {
        return list;
    }
}
