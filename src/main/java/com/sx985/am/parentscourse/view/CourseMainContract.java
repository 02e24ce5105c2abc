/*
 * Groups the view contract for the course main page, through which a presenter delivers topic
 * data, the course type list or a failure message.
 */
package com.sx985.am.parentscourse.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.sx985.am.homepage.model.ClassTypeBean;
import com.sx985.am.parentscourse.bean.ParentsCourseBean;

import java.util.List;

public interface CourseMainContract {
    interface view extends MvpView {
        void courseTopicSuccess(ParentsCourseBean parentsCourseBean);

        void showFail(String msg);

        void getCourseTypeSuccess(List<ClassTypeBean> data);
    }
}
