/*
 * Sends feedback text through NetworkWrapperAppLib and turns the subscriber's callbacks into
 * OnFeedbackListener calls. Success reaches onFeedbackSuccess, while both a server error code and
 * a request failure reach onFeedbackFail.
 */
package com.sx985.am.usercenter.setting.model;

import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.register.bean.ResponseBean;
import com.sx985.am.usercenter.setting.listener.OnFeedbackListener;

public class FeedbackModel {
    public void feedback(String feedback,
                         final OnFeedbackListener listener) {
        NetworkWrapperAppLib.feedback(feedback,
                new ZMSx985Subscriber<ResponseBean>(true) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected boolean onResponseSuccessMessage(String strMsg) {
                        // Returns false here, whereas ModifyPasswordModel returns true for the
                        // same hook.
                        return false;
                    }

                    @Override
                    protected void onResponseCode(int code) {
                        // A server error code is reported as a non-network failure (false), so the
                        // view can tell it apart from a connection problem.
                        listener.onFeedbackFail(false);
                    }


                    @Override
                    protected void onSuccess(ResponseBean baseBean) throws Exception {
                        listener.onFeedbackSuccess();
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        // Passes on the subscriber's own network-error flag unchanged.
                        listener.onFeedbackFail(isNetWorkError);
                    }
                });
    }
}
