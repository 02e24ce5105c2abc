/*
 * Bridges the course detail screen and the model. Each request method forwards to a
 * ParentsCourseModelImp created in the constructor and passes this object as the listener. Each
 * listener method then relays the outcome to the view given at construction. Detail and praise
 * results are relayed only while the view is non-null.
 */
package com.sx985.am.parentscourse.presenter;

import android.content.Context;

import com.sx985.am.parentscourse.bean.CourseDetailBean;
import com.sx985.am.parentscourse.bean.CoursePraiseBean;
import com.sx985.am.parentscourse.model.CourseDetailListener;
import com.sx985.am.parentscourse.model.ParentsCourseModel;
import com.sx985.am.parentscourse.model.ParentsCourseModelImp;
import com.sx985.am.parentscourse.view.CourseDetailView;

import java.util.HashMap;

public class CourseDetailPresenterImp implements CourseDetailListener, CourseDetailPresenter {

	/**
	 * Created once per presenter and never replaced, so all requests from one screen share one
	 * model.
	 */
	private ParentsCourseModel model;
	/**
	 * Set once in the constructor. The enrollment relays call it without a null check, so it must
	 * be non-null by the time an enrollment result arrives.
	 */
	private CourseDetailView view;

	public CourseDetailPresenterImp(CourseDetailView courseDetailView) {
		this.view = courseDetailView;
		model = new ParentsCourseModelImp();
	}

	@Override
	public void courseDetail(Context context, HashMap<String, Object> para) {
		// Passing this routes the model's main-thread callbacks back into showContent and showFail
		// below.
		model.courseDetail(context, para, this);
	}

	@Override
	public void courseDetailOnlyRefreshCourseData(Context context, HashMap<String, Object> para) {
		model.courseDetailOnlyRefreshCourseData(context, para, this);
	}

	@Override
	public void coursePraise(Context context, int commodityId, int action, String commodityName, String desc) {
		model.coursePraise(context, commodityId, action, commodityName, desc, this);
	}

	@Override
	public void showContent(CourseDetailBean detailBean) {
		if (view != null) {
			view.showSuccessData(detailBean);
		}
	}

	@Override
	public void showFail(String message, boolean isNetwork) {
		if (view != null) {
			view.showFailData(message, isNetwork);
		}
	}

	@Override
	public void enrollCourse(Context context, HashMap<String, Object> para) {
		model.enrollCourse(context, para, this);
	}

	@Override
	public void enrollSuccessfully() {
		view.showSharingDialogAftreEnrolled();
	}

	@Override
	public void enrollFailed(String message) {
		view.enrollFailed(message);
	}

	@Override
	public void onPraiseSuccess(CoursePraiseBean coursePraiseBean) {
		if (view != null) {
			view.onCoursePraiseSuccess(coursePraiseBean);
		}
	}

	@Override
	public void onPraiseFailed(String msg) {
		if (view != null) {
			view.onCoursePraiseFailed(msg);
		}
	}

}
