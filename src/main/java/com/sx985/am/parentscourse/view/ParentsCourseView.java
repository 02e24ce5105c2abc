/*
 * Receives a list of MyCourseBean items or a failure message from its presenter.
 */
package com.sx985.am.parentscourse.view;

import com.sx985.am.parentscourse.bean.MyCourseBean;

import java.util.ArrayList;

public interface ParentsCourseView {
    void showCourse(ArrayList<MyCourseBean> myCourseBeanList);

    void showFail(String msg);
}
