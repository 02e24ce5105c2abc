/*
 * Submits a user's question about a university and reports the outcome to the view. postQuestion
 * wraps the request in the view's progress display. It signals success without passing the
 * response body and shows the failure's message on error.
 */
package com.sx985.am.homeUniversity.presenter;

import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homeUniversity.contract.UniPostQuestionContract;
import com.sx985.am.register.bean.ResponseBean;

import java.util.HashMap;

public class UniPostQuestionPresenter extends SxBasePresenter<UniPostQuestionContract.View> {

    /**
     * The map is passed to postUniAsk unchanged; no fields are added here.
     */
    public void postQuestion(HashMap<String, Object> map) {
        toSubscribe(NetworkWrapperAppLib.postUniAsk(map), new ZMSx985Subscriber<ResponseBean>() {
            @Override
            protected void onShowLoading() {
                if (isViewAttached()) {
                    getView().showProgress();
                }

            }

            @Override
            protected void onHideLoading() {
                if (isViewAttached()) {
                    getView().hideProgress();
                }
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onSuccess(ResponseBean data) throws Exception {
                if (isViewAttached()) {
                    // The ResponseBean is not read; reaching onSuccess is the only signal.
                    getView().onPostQuestionSuccess();
                }
            }

            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    // getMessage can be null for exceptions without a message, and then
                    // showErrorMsg receives null.
                    getView().showErrorMsg(e.getMessage());
                }
            }
        });
    }
}
