/*
 * Requests a verification code through the inherited network wrapper and turns the subscriber's
 * outcomes into listener calls. The three outcomes are success, a response code reported as
 * failure, and a transport failure reported as a network error.
 */
package com.sx985.am.register.model;

import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.login.bean.CodeBean;
import com.sx985.am.register.listener.OnGetCodeListener;

public class GetCodeModelImp extends NetworkWrapperAppLib {

    public void getCode(String mobile, int code_type, String code_length, final OnGetCodeListener listener) {
        // Delegates to the inherited overload that takes a subscriber; the callbacks below are the
        // only way a result returns to the caller.
        getCode(mobile, code_type, code_length , new ZMSx985Subscriber<CodeBean>(true) {
            @Override
            public void onCompleted() {

            }

            @Override
            protected void onSuccess(CodeBean verifyCodeModel) throws Exception {
                listener.onGetCodeSuccess();
            }

            @Override
            protected boolean onResponseSuccessMessage(String strMsg) {
                return true;
            }

            @Override
            protected void onResponseCode(int nCode) {
                // A response code from the subscriber is passed on as a plain failure, kept
                // separate from onNetError.
                listener.onGetCodeFailure();
            }

            @Override
            protected void onFailed(Throwable throwable, boolean isNetWorkError ) throws Exception {
                listener.onNetError();
            }
        });

    }
}
