/*
 * Sends the course list, course detail, enrollment and praise requests through the shared Retrofit
 * service and turns each response into calls on the listener the caller passed in. Each request
 * chain runs on the IO scheduler and delivers its callbacks on the Android main thread, so
 * listeners may update views directly. The class keeps no state between calls; every method builds
 * a fresh service call and subscriber, and none of them reads the Context. Failures are reported
 * either as a fixed retry-later message or as the exception text, depending on the method.
 */
package com.sx985.am.parentscourse.model;

import android.content.Context;

import com.sx985.am.apiservices.ZMSx985AmApiInterface;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.parentscourse.bean.CourseDetailBean;
import com.sx985.am.parentscourse.bean.EnrollBean;
import com.sx985.am.parentscourse.bean.MyCourseBean;
import com.zenvevio.net.retrofit.RetrofitManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ParentsCourseModelImp implements ParentsCourseModel {

	@Override
	public void myCourse(Context context, HashMap<String, Object> para, final ParentsCourseListener listener) {
		RetrofitManager.getInstance().createSx985AmApiService(ZMSx985AmApiInterface.class)
				.getMyCourse(para)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ZMSx985Subscriber<List<MyCourseBean>>() {
					@Override
					protected void onSuccess(List<MyCourseBean> myCourseBean) throws Exception {
						listener.showCourse((ArrayList<MyCourseBean>) myCourseBean);
					}

					@Override
					protected void onResponseCode(int code) {
					}

					@Override
					public void onCompleted() {

					}

					@Override
					protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
						listener.showFail("请求失败,请稍后再试", isNetWorkError);
					}
				});
	}

	@Override
	public void courseDetail(Context context, HashMap<String, Object> para, final CourseDetailListener listener) {
		RetrofitManager.getInstance().createSx985AmApiService(ZMSx985AmApiInterface.class)
				.getCourseDetail(para)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ZMSx985Subscriber<CourseDetailBean>() {
					@Override
					protected void onSuccess(CourseDetailBean detailBean) throws Exception {
						listener.showContent(detailBean);
					}

					@Override
					protected void onResponseCode(int code) {
					}

					// The server's message text is shown as a non-network failure, and this
					// handler returns false, while the enrollment subscriber returns true.
					@Override
					protected boolean onResponseMessage(String strMsg) {
						listener.showFail(strMsg, false);
						return false;
					}

					@Override
					protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
						// The flag passed here is always true, whatever isNetWorkError says, so
						// the view treats every onFailed outcome of the detail request as a
						// network failure.
						listener.showFail("请求失败,请稍后再试", true);
					}

					@Override
					public void onCompleted() {

					}


				});
	}

	@Override
	public void courseDetailOnlyRefreshCourseData(Context context, HashMap<String, Object> para,
												  CourseDetailListener listener) {
	}

	@Override
	public void enrollCourse(Context context, HashMap<String, Object> para, final CourseDetailListener listener) {
		RetrofitManager.getInstance().createSx985AmApiService(ZMSx985AmApiInterface.class)
				.enrollCourse(para)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ZMSx985Subscriber<EnrollBean>() {
					@Override
					protected void onSuccess(EnrollBean enrollBean) throws Exception {
						listener.enrollSuccessfully();
					}

					@Override
					protected void onResponseCode(int code) {
					}

					// Server message text is not passed on, so enrollment results reach the
					// listener only through onSuccess and onFailed.
					@Override
					protected boolean onResponseMessage(String strMsg) {
						return true;
					}

					@Override
					protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
						// Network errors get the fixed retry-later message. Other errors pass the
						// exception's toString, which is its class name followed by its message.
						if (isNetWorkError) {
							listener.enrollFailed("请求失败,请稍后再试");
						} else {
							listener.enrollFailed(e.toString());
						}
					}

					@Override
					public void onCompleted() {

					}
				});
	}

	@Override
	public void coursePraise(Context context, int commodityId, int action, String commodityName, String desc,
							 final CourseDetailListener listener) {
		// The praise parameters are built here. The two ints are sent as decimal strings, so
		// commodityId 42 with action 1 goes out as "42" and "1".
		HashMap<String, Object> praiseMap = new HashMap<>();
		praiseMap.put("action", action + "");
		praiseMap.put("commodityId", commodityId + "");
		praiseMap.put("commodityName", commodityName);
		praiseMap.put("desc", desc);
		// debounce holds an item back until 500 ms pass with no newer item from the same source.
		// Each call builds a new chain, so separate praise calls are not merged into one.
		RetrofitManager.getInstance().createSx985AmApiService(ZMSx985AmApiInterface.class)
				.coursePraise(praiseMap)
				.debounce(500, TimeUnit.MILLISECONDS)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ZMSx985Subscriber<Boolean>() {
					@Override
					protected void onSuccess(Boolean coursePraiseBean) throws Exception {
						// The Boolean body is not forwarded; the listener always receives null as
						// its bean.
						listener.onPraiseSuccess(null);
					}

					@Override
					protected void onResponseCode(int code) {
						// Any response code is reported as a praise failure with a fixed
						// network-trouble message.
						listener.onPraiseFailed("网络异常，请稍后再评价");
					}

					@Override
					public void onCompleted() {

					}

					@Override
					protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
						// Other failures pass the exception's toString to the listener, whether or
						// not they are network errors.
						listener.onPraiseFailed(e.toString());
					}
				});
	}


}
