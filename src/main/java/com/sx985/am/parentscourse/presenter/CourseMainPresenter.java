/*
 * Requests the parent course topic data with an empty parameter map and passes either the bean or
 * a fixed retry-later message to the view held by the base presenter.
 */
package com.sx985.am.parentscourse.presenter;

import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.parentscourse.bean.ParentsCourseBean;
import com.sx985.am.parentscourse.view.CourseMainContract;

import java.util.HashMap;
import java.util.Map;

public class CourseMainPresenter extends SxBasePresenter<CourseMainContract.view> {
    public void getCourseTopicData() {
        HashMap<String, Object> map = new HashMap<>();
        toSubscribe(getApiService().getParentsCourse(map), new ZMSx985Subscriber<ParentsCourseBean>() {
            @Override
            protected void onSuccess(ParentsCourseBean parentsCourseBean) throws Exception {
                // mView is called without an isViewAttached check, so it must be set for as long
                // as the request is in flight.
                mView.courseTopicSuccess(parentsCourseBean);
            }

            @Override
            protected void onResponseCode(int code) {
                mView.showFail("请求失败,请稍后再试");
            }

            @Override
            protected void onCompleted() {

            }

            // Response codes and thrown failures show the same message, whatever the network flag
            // says.
            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                mView.showFail("请求失败,请稍后再试");

            }
        });
    }

}
