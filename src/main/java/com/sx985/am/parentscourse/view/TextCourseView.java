package com.sx985.am.parentscourse.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.sx985.am.parentscourse.bean.CourseDetailBean;

/**
 * <p>课程详情:</p>
 */
public interface TextCourseView extends MvpLceView<CourseDetailBean> {


}
