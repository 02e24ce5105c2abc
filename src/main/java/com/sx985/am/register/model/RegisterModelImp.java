/*
 * Sends the registration form through the static network wrapper call and maps its outcomes onto
 * OnCheckRegisterListener. A server response code and a transport failure both end in
 * onRegisterNetError, told apart by its boolean argument.
 */
package com.sx985.am.register.model;

import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.login.bean.RegisterCodeBean;
import com.sx985.am.register.listener.OnCheckRegisterListener;

public class RegisterModelImp {
    public void checkRegister(String mobile, String password, String validate_code, long register_time, int user_source
            , int province_id, int city_id, int status_id, int school_id, int grade_id
            , String username, String real_name , final OnCheckRegisterListener listener){

        // All twelve form values are passed through unchanged; the listener is the only way
        // results return to the caller.
        NetworkWrapperAppLib.checkRegister(mobile, password, validate_code, register_time, user_source
        , province_id, city_id, status_id, school_id, grade_id
        , username, real_name , new ZMSx985Subscriber<RegisterCodeBean>(true) {
            @Override
            protected void onSuccess(RegisterCodeBean registerCodeBean) throws Exception {
                listener.onCheckRegisterSuccess();
            }

            @Override
            protected boolean onResponseSuccessMessage(String strMsg) {
                return true;
            }

            @Override
            protected void onResponseCode(int nCode) {
                // A response code reports failure with false, so the view can tell a rejected form
                // from a lost connection.
                listener.onRegisterNetError(false);
            }

            @Override
            protected void onFailed(Throwable throwable, boolean b) throws Exception {
                // Passes the subscriber's network-error flag through as given.
                listener.onRegisterNetError(b);
            }

            @Override
            public void onCompleted() {

            }
        });
    }
}
