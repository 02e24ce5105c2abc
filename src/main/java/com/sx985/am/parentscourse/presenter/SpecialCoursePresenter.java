/*
 * Requests one page of special courses and routes the outcome into a SpecialCourseView.
 * loadSpecialCourseData puts the paging values and the recommend value into a map and hands the
 * API call to toSubscribe together with an anonymous subscriber. On success the subscriber shows
 * the content and passes the bean to setData. A server message or a thrown failure becomes
 * showError, carrying the caller's pullToRefresh flag. Every callback checks isViewAttached before
 * it touches the view.
 */
package com.sx985.am.parentscourse.presenter;

import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.parentscourse.bean.SpecialCourseBean;
import com.sx985.am.parentscourse.view.SpecialCourseView;

import java.util.HashMap;

public class SpecialCoursePresenter extends SxBasePresenter<SpecialCourseView> {

    /**
     * pullToRefresh is final so that the anonymous subscriber can capture it and hand it to
     * showError on both error paths.
     */
    public void loadSpecialCourseData(final boolean pullToRefresh, int pageNo, int pageSize, int recommend) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("recommend", recommend);
        toSubscribe(getApiService().getSpecialCourse(map), new ZMSx985Subscriber<SpecialCourseBean>() {
            @Override
            public void onCompleted() {
                if (isViewAttached())
                    getView().showContent();
            }

            @Override
            protected void onSuccess(SpecialCourseBean specialCourseBean) throws Exception {
                if (isViewAttached()){
                    getView().showContent();
                    getView().setData(specialCourseBean);
                }
            }

            @Override
            protected void onResponseCode(int code) {

            }

            // A server message comes without a throwable, so showError receives null and the
            // message text itself is not passed on.
            @Override
            protected boolean onResponseMessage(String strMsg) {
                if (isViewAttached())
                    getView().showError(null, pullToRefresh);
                return true;
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached())
                    getView().showError(e, pullToRefresh);
            }
        });
    }

}
