/*
 * Connects the course list view to the model. loadMyCourse hands the map to a
 * ParentsCourseModelImp with this object as the listener, and the list or failure is passed back
 * to the view. The network-error flag is not passed on; the view gets only the message.
 */
package com.sx985.am.parentscourse.presenter;

import android.content.Context;

import com.sx985.am.parentscourse.bean.MyCourseBean;
import com.sx985.am.parentscourse.model.ParentsCourseListener;
import com.sx985.am.parentscourse.model.ParentsCourseModel;
import com.sx985.am.parentscourse.model.ParentsCourseModelImp;
import com.sx985.am.parentscourse.view.ParentsCourseView;

import java.util.ArrayList;
import java.util.HashMap;

public class ParentsCoursePresenterImp implements ParentsCourseListener, ParentsCoursePresenter {

	private ParentsCourseModel model;
	/**
	 * Set once in the constructor and used without a null check, so it must be non-null.
	 */
	private ParentsCourseView view;

	public ParentsCoursePresenterImp(ParentsCourseView parentsCourseView) {
		this.view = parentsCourseView;
		model = new ParentsCourseModelImp();
	}

	@Override
	public void loadMyCourse(Context context, HashMap<String, Object> para) {
		model.myCourse(context, para, this);
	}

	@Override
	public void showFail(String message, boolean isNetwork) {
		view.showFail(message);
	}

	@Override
	public void showCourse(ArrayList<MyCourseBean> myCourseBean) {
		view.showCourse(myCourseBean);
	}
}
