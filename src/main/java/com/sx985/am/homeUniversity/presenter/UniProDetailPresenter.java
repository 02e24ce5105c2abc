/*
 * Loads the detail of one university program and passes it to the view, with the view's loading
 * indicator shown and hidden around the request. Only success reaches the view; response codes,
 * completion and failure do nothing.
 */
package com.sx985.am.homeUniversity.presenter;

import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homeUniversity.bean.UniProDetailBean;
import com.sx985.am.homeUniversity.contract.UniProDetailContract;

import java.util.HashMap;

public class UniProDetailPresenter extends SxBasePresenter<UniProDetailContract.View> {

    /**
     * The map is passed to getUniProDetail unchanged. The request runs even with no view attached,
     * because only the callbacks check attachment.
     */
    public void getUniProDetailData(HashMap<String, Object> map) {
        toSubscribe(NetworkWrapperAppLib.getUniProDetail(map), new ZMSx985Subscriber<UniProDetailBean>() {
            @Override
            protected void onShowLoading() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onHideLoading() {
                if (isViewAttached()) {
                    getView().hideLoading();
                }

            }

            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onSuccess(UniProDetailBean data) throws Exception {
                // The whole UniProDetailBean is passed on without being inspected.
                if (isViewAttached()){
                    getView().loadUniProDetailSuccess(data);
                }
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }
}
