/*
 * Loads two enrollment lists for a school: examinee data per major and examinee data for the whole
 * school. Each method passes its map straight to its own network call and reports success through
 * a separate view callback. Both share the view's onShowLoading and onHideLoading. Response codes,
 * completion and failures are not passed on, so on failure the view gets no data callback.
 */
package com.sx985.am.homeUniversity.presenter;

import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homeUniversity.bean.SchoolExamineesBean;
import com.sx985.am.homeUniversity.bean.SchoolMajorExamBean;
import com.sx985.am.homeUniversity.contract.UniEnrollView;

import java.util.HashMap;
import java.util.List;

public class UniEnrollPresenter extends SxBasePresenter<UniEnrollView> {

    /**
     * The result arrives as a list of SchoolMajorExamBean and goes to onLoadSchoolMajorExSuccess.
     */
    public void getSchoolMajorExaminees(HashMap<String, Object> map) {
        toSubscribe(NetworkWrapperAppLib.getSchoolMajorExaminees(map), new ZMSx985Subscriber<List<SchoolMajorExamBean>>() {
            @Override
            protected void onShowLoading() {
                if (isViewAttached()) {
                    // Both methods call the same loading callbacks, so two overlapping requests
                    // show and hide the same indicator.
                    getView().onShowLoading();
                }

            }

            @Override
            protected void onHideLoading() {
                if (isViewAttached()) {
                    getView().onHideLoading();
                }
            }

            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onSuccess(List<SchoolMajorExamBean> data) throws Exception {
                // The list is passed on as received; any filtering or empty check is left to the
                // view.
                if (isViewAttached()) {
                    getView().onLoadSchoolMajorExSuccess(data);
                }
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    /**
     * Follows the same flow as the per-major call and differs only in endpoint, element type and
     * the success callback onLoadSchoolExaminessSuccess.
     */
    public void getSchoolExaminees(HashMap<String, Object> map) {
        toSubscribe(NetworkWrapperAppLib.getSchoolExaminees(map), new ZMSx985Subscriber<List<SchoolExamineesBean>>() {
            @Override
            protected void onShowLoading() {
                if (isViewAttached()) {
                    getView().onShowLoading();
                }
            }

            @Override
            protected void onHideLoading() {
                if (isViewAttached()) {
                    getView().onHideLoading();
                }
            }

            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onSuccess(List<SchoolExamineesBean> data) throws Exception {
                if (isViewAttached()) {
                    getView().onLoadSchoolExaminessSuccess(data);
                }
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }
}
