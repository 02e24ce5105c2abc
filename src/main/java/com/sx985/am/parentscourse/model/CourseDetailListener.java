/*
 * Receives the results of course detail, enrollment and praise requests, each kind with a success
 * method and a failure method carrying a message.
 */
package com.sx985.am.parentscourse.model;

import com.sx985.am.parentscourse.bean.CourseDetailBean;
import com.sx985.am.parentscourse.bean.CoursePraiseBean;

public interface CourseDetailListener {
	void showContent(CourseDetailBean detailBean);

	void showFail(String message, boolean isNetwork);

	void enrollSuccessfully();

	void enrollFailed(String message);

	void onPraiseSuccess(CoursePraiseBean coursePraiseBean);

	void onPraiseFailed(String message);
}
