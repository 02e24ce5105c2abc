package com.sx985.am.parentscourse.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.sx985.am.parentscourse.bean.SpecialCourseBean;

/**
 * <p>专题课程列表:</p>
 */
public interface SpecialCourseView extends MvpLceView<SpecialCourseBean>{


}
