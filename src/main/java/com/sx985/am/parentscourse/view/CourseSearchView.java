/*
 * Mosby view for course search, with paired success and failure callbacks for the first result
 * page and for each further page.
 */
package com.sx985.am.parentscourse.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.sx985.am.parentscourse.bean.CourseListBean;

import java.util.List;

public interface CourseSearchView extends MvpView {
    void getSearchCourseSuccess(List<CourseListBean> courseListBeans);

    void getSearchCourseFailed();

    void getSearchCourseMoreSuccess(List<CourseListBean> courseListBeans);

    void getSearchCourseMoreFailed();
}
