/*
 * Loads the child grade list and submits new or edited child details through getApiService(),
 * passing each request to toSubscribe with a ZMSx985Subscriber. Only success reaches the view, as
 * gradeSuccess, addChildInfoSuccess or modifyChildInfoSuccess on mView. Response codes, failures
 * and completion are left empty, so the screen hears nothing when a request fails.
 */
package com.sx985.am.usercenter.bindmobile.presenter;

import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.register.bean.ResponseBean;
import com.sx985.am.usercenter.bindmobile.model.ChildGradeBean;
import com.sx985.am.usercenter.bindmobile.view.PerfectChildContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PerfectChildPresenter extends SxBasePresenter<PerfectChildContract.view> {

    public void getGradeList() {
        // Sends an empty parameter map, so the grade list request carries no filters.
        toSubscribe(getApiService().getChildGradeList(new HashMap<String, Object>()), new ZMSx985Subscriber<List<ChildGradeBean>>() {
            @Override
            protected void onSuccess(List<ChildGradeBean> childGradeBeans) throws Exception {
                // The cast requires the delivered list to be an ArrayList, because the view
                // contract takes ArrayList. mView is called here with no attachment check.
                mView.gradeSuccess((ArrayList<ChildGradeBean>) childGradeBeans);
            }

            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    public void addChildInfo(HashMap<String, Object> map) {
        toSubscribe(getApiService().addChild(map), new ZMSx985Subscriber<ResponseBean>() {
            @Override
            protected void onSuccess(ResponseBean o) throws Exception {
                // The ResponseBean is not inspected: reaching onSuccess alone is reported as an
                // added child.
                mView.addChildInfoSuccess();
            }

            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    public void modifyChildInfo(HashMap<String, Object> map) {
        toSubscribe(getApiService().modifyChild(map), new ZMSx985Subscriber<ResponseBean>() {
            @Override
            protected void onSuccess(ResponseBean o) throws Exception {
                // As with adding, success alone is reported and the response body is unused.
                mView.modifyChildInfoSuccess();
            }

            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }



}
