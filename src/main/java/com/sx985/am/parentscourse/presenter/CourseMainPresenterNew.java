/*
 * Serves the course main view with two loads: the parent course topic data, handled as in
 * CourseMainPresenter, and the course types under one primary category. Topic results go straight
 * to mView without an attachment check. Course types go through getView, and only while the view
 * is attached.
 */
package com.sx985.am.parentscourse.presenter;

import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.rxBase.Sx985Subscriber;
import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homepage.model.ClassTypeBean;
import com.sx985.am.parentscourse.bean.ParentsCourseBean;
import com.sx985.am.parentscourse.view.CourseMainContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseMainPresenterNew extends SxBasePresenter<CourseMainContract.view> {
    public void getCourseTopicData() {
        HashMap<String, Object> map = new HashMap<>();
        // Response codes and failures both show the fixed retry-later message, and mView must be
        // set while the request runs.
        toSubscribe(getApiService().getParentsCourse(map), new ZMSx985Subscriber<ParentsCourseBean>() {
            @Override
            protected void onSuccess(ParentsCourseBean parentsCourseBean) throws Exception {
                mView.courseTopicSuccess(parentsCourseBean);
            }

            @Override
            protected void onResponseCode(int code) {
                mView.showFail("请求失败,请稍后再试");
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                mView.showFail("请求失败,请稍后再试");

            }
        });
    }

    public void getCourseType(String primaryCategory) {
        // The single category is wrapped in a list because getCourseType takes a list of
        // categories.
        List<String> params = new ArrayList<>();
        params.add(primaryCategory);
        // The subscription is handed to the base presenter's addDisposable. Results arrive in
        // onNext rather than onSuccess.
        addDisposable(NetworkWrapperAppLib.getCourseType(params).subscribeWith(new Sx985Subscriber<List<ClassTypeBean>>() {
            @Override
            public void onNext(List<ClassTypeBean> list) {
                if (isViewAttached()) {
                    getView().getCourseTypeSuccess(list);
                }
            }

            // Response codes and failures are ignored here, so after an error the view gets no
            // call at all.
            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {

            }
        }));

    }
}
