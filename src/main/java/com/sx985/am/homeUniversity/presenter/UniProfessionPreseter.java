/*
 * Loads a university's list of professions and moves the view between loading, content and error
 * states. There is no hide-loading override; content is shown both on success and on completion.
 */
package com.sx985.am.homeUniversity.presenter;

import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homeUniversity.bean.UniProfessionBean;
import com.sx985.am.homeUniversity.contract.UniProfessionView;

import java.util.HashMap;
import java.util.List;

public class UniProfessionPreseter extends SxBasePresenter<UniProfessionView> {

    public void getProfessionData(HashMap<String, Object> map) {
        toSubscribe(NetworkWrapperAppLib.getProfessionData(map), new ZMSx985Subscriber<List<UniProfessionBean>>() {
            @Override
            protected void onShowLoading() {
                if (isViewAttached()) {
                    // The false flag is passed to the view's showLoading as is.
                    getView().showLoading(false);
                }

            }

            @Override
            protected void onSuccess(List<UniProfessionBean> data) throws Exception {
                // showContent comes before setData, so the view leaves its loading state before
                // the list is bound.
                if (isViewAttached()) {
                    getView().showContent();
                    getView().setData(data);
                }
            }

            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onCompleted() {
                if (isViewAttached()) {
                    getView().showContent();
                }
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    // isNetWorkError is passed on so the view can tell network failures from other
                    // failures.
                    getView().showError(e, isNetWorkError);
                }
            }
        });
    }
}
