/*
 * Callbacks that CourseLearnPresenterNew invokes on its screen: the merged data, a course list
 * refresh, and two forms of error.
 */
package com.sx985.am.parentscourse.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.sx985.am.parentscourse.bean.CourseLearnAllBean;
import com.sx985.am.parentscourse.bean.TotalCourseBean;

public interface CourseLearnView {
    interface View extends MvpView {
        void showAllData(CourseLearnAllBean allBean); //总数据接口成功回调_包括筛选条件和课程列表数据

        void courseListDataSuccess(TotalCourseBean totalCourseBean); //课程列表数据接口成功回调

        void onError();

        /**
         * Receives the message text that the presenter's onResponseMessage passes on.
         */
        void onErrorMessage(String errorMessage);
    }
}
