/*
 * Sends the old and new passwords with a timestamp through NetworkWrapperAppLib and turns the
 * subscriber's callbacks into OnModifyPasswordListener calls. Success reaches
 * onModifyPasswordSuccess, while a server error code or a request failure reaches
 * onModifyPasswordFail.
 */
package com.sx985.am.usercenter.setting.model;

import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.register.bean.ResponseBean;
import com.sx985.am.usercenter.setting.listener.OnModifyPasswordListener;

public class ModifyPasswordModel {
    /**
     * timeTamp is forwarded to the request unchanged. The listener is final so the anonymous
     * subscriber can call it.
     */
    public void modifyPassword(String strOldPwd, String strNewPwd,long timeTamp,
                               final OnModifyPasswordListener listener) {
        NetworkWrapperAppLib.modifyPassword(strOldPwd,strNewPwd,timeTamp,
                new ZMSx985Subscriber<ResponseBean>(true) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected boolean onResponseSuccessMessage(String strMsg) {
                        // Returns true here, while FeedbackModel returns false for this hook.
                        return true;
                    }

                    @Override
                    protected void onResponseCode(int code) {
                        // Error codes count as non-network failures (false), and onFailed below
                        // supplies the real flag.
                        listener.onModifyPasswordFail(false);
                    }


                    @Override
                    protected void onSuccess(ResponseBean baseBean) throws Exception {
                        listener.onModifyPasswordSuccess();
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        listener.onModifyPasswordFail(isNetWorkError);
                    }
                });
    }
}
