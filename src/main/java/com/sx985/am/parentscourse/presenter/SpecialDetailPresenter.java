/*
 * Loads one special's detail into a SpecialDetailView. loadSpecialDetail sends the caller's map
 * through toSubscribe. On success the view switches to content and receives the whole
 * SpecialDetialBean. A server message or a thrown failure becomes showError with the caller's
 * pullToRefresh flag. Completion also calls showContent, and every callback checks isViewAttached
 * first.
 */
package com.sx985.am.parentscourse.presenter;

import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.parentscourse.bean.SpecialDetialBean;
import com.sx985.am.parentscourse.view.SpecialDetailView;

import java.util.HashMap;

public class SpecialDetailPresenter extends SxBasePresenter<SpecialDetailView> {


    public void loadSpecialDetail(final boolean pullToRefresh, HashMap<String, Object> map) {

        toSubscribe(getApiService().loadSpecialDetail(map), new ZMSx985Subscriber<SpecialDetialBean>() {

            @Override
            public void onCompleted() {

                if (isViewAttached()) {
                    getView().showContent();
                }
            }

            @Override
            protected void onSuccess(SpecialDetialBean specialDetialBean) throws Exception {
                if (isViewAttached()) {
                    getView().showContent();
                    getView().setData(specialDetialBean);
                }
            }

            @Override
            protected void onResponseCode(int code) {

            }

            // A server message has no throwable, so showError receives null and the text in strMsg
            // is dropped.
            @Override
            protected boolean onResponseMessage(String strMsg) {
                if (isViewAttached()) {
                    getView().showError(null, pullToRefresh);
                }
                return true;
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().showError(e, pullToRefresh);
                }
            }
        });
    }


}
