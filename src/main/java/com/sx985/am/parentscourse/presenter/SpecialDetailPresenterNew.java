/*
 * Serves a newer special detail screen with a first load and a load-more request. Both call
 * loadSpecialDetail on the API with a map that the caller builds. The first load hands the bean to
 * setData, while the load-more path hands it to loadMoreDataSuccess. A server message becomes
 * showError with pullToRefresh on both paths. How a thrown failure is reported depends on the
 * method and on pullToRefresh. Every callback checks isViewAttached before calling the view.
 */
package com.sx985.am.parentscourse.presenter;

import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.parentscourse.bean.SpecialDetialBean;
import com.sx985.am.parentscourse.view.SpecialDetailViewNew;

import java.util.HashMap;

/**
 *专题详情新版
 */
public class SpecialDetailPresenterNew extends SxBasePresenter<SpecialDetailViewNew> {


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
                    // With pullToRefresh false, a thrown failure is reported as a load-more
                    // failure instead of a full error. With true, it goes to showError; the
                    // literal true there equals pullToRefresh on this branch.
                    if(!pullToRefresh){
                        getView().loadMoreDataFailed();
                    }else{
                        getView().showError(e, true);
                    }
                }
            }
        });
    }

    /**
     * Unlike the first load, a thrown failure here always goes to loadMoreDataFailed whatever the
     * flag is; pullToRefresh only affects the showError call made for a server message.
     */
    public void loadMoreSpecialDetail(final boolean pullToRefresh, HashMap<String, Object> map) {
        toSubscribe(getApiService().loadSpecialDetail(map), new ZMSx985Subscriber<SpecialDetialBean>() {

            // Completion and success both call showContent, so the view must tolerate repeated
            // calls.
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
                    getView().loadMoreDataSuccess(specialDetialBean);
                }
            }

            @Override
            protected void onResponseCode(int code) {

            }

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
                    getView().loadMoreDataFailed();
                }
            }
        });
    }

}
