/*
 * Presenter contract for the course detail screen: load the detail, refresh the course data,
 * enroll, and send a praise with its fields.
 */
package com.sx985.am.parentscourse.presenter;

import android.content.Context;

import java.util.HashMap;

public interface CourseDetailPresenter {

	void courseDetail(Context context, HashMap<String, Object> para);

	void courseDetailOnlyRefreshCourseData(Context context, HashMap<String, Object> para);

	void enrollCourse(Context context, HashMap<String, Object> para);

	void coursePraise(Context context, int commodityId, int action, String commodityName, String desc);
}
