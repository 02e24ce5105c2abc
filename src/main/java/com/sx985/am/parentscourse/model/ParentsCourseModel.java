/*
 * Contract for the data layer behind the course screens. Each method takes either a request
 * parameter map or praise fields, returns void, and reports its outcome through the listener
 * passed in.
 */
package com.sx985.am.parentscourse.model;

import android.content.Context;

import java.util.HashMap;

public interface ParentsCourseModel {
	/**
	 * 请求课程列表
	 */
	void myCourse(Context context, HashMap<String, Object> para, ParentsCourseListener listener);

	/**
	 * 请求课程详情
	 */
	void courseDetail(Context context, HashMap<String, Object> para, CourseDetailListener listener);

	/**
	 * 请求新课详情
	 */
	void courseDetailOnlyRefreshCourseData(Context context, HashMap<String, Object> para,
										   CourseDetailListener listener);

	/**
	 * 新课报名接口
	 */
	void enrollCourse(Context context, HashMap<String, Object> para, CourseDetailListener listener);

	/**
	 * 课程评价
	 */
	void coursePraise(Context context, int commodityId, int action, String commodityName, String desc,
					  CourseDetailListener listener);
}
