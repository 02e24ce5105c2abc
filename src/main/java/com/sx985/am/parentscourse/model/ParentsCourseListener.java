/*
 * Receives the course list result, or a failure message with a flag marking network errors.
 */
package com.sx985.am.parentscourse.model;

import com.sx985.am.parentscourse.bean.MyCourseBean;

import java.util.ArrayList;

public interface ParentsCourseListener {
	void showFail(String message, boolean isNetworkError);

	void showCourse(ArrayList<MyCourseBean> myCourseBean);
}
