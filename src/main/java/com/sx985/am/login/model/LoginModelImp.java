/*
 * Runs login and password-recovery requests through NetworkWrapperAppLib and relays each outcome
 * to a caller-supplied listener. Success carries the response bean; failure carries only a
 * network-error flag. Login results go to OnLoginListener, while forgetPassword and resetPassword
 * share OnForgetPasswordListener, so the callback alone does not say which of the two finished.
 * getUserInfoAfterLogin takes the LoginBean from a prior login only to hand it back alongside the
 * fetched profile, so the caller receives both in one callback. No state is kept between calls.
 */
package com.sx985.am.login.model;

import android.content.Context;

import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homepage.model.MyPersonalInfo;
import com.sx985.am.login.bean.LoginBean;
import com.sx985.am.register.bean.ResponseBean;
import com.zenvevio.lib.common.log.Log;

public class LoginModelImp {

    //登录
    public void login(Context context,String mobile,String pwd,long loginTime,boolean isPassword,final OnLoginListener listener){
        // Context, credentials, loginTime and isPassword are all forwarded unchanged to the
        // wrapper.
        NetworkWrapperAppLib.login(context, mobile, pwd, loginTime, isPassword,new ZMSx985Subscriber<LoginBean>(true) {
            @Override
            protected void onSuccess(LoginBean loginBean) throws Exception {
                listener.onLoginSuccess(loginBean);
            }

            @Override
            protected void onResponseCode(int code) {
                listener.onLoginFailure(false);

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                // Only the thrown-failure path logs; response-code failures reach the listener
                // without a log line.
                Log.i("error_login",e.toString());
                listener.onLoginFailure(isNetWorkError);
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    public void forgetPassword(Context context,String mobile,String code,String password,long forgetTime, final OnForgetPasswordListener listener){
        // mobile, code, new password and forgetTime are forwarded in that order.
        NetworkWrapperAppLib.forgetPassword(mobile, code, password, forgetTime,new ZMSx985Subscriber<ResponseBean>(true) {
            @Override
            protected void onSuccess(ResponseBean baseBean) throws Exception {
                listener.onForgetPasswordSuccess();
            }

            @Override
            protected void onResponseCode(int code) {
                listener.onForgetPasswordFailure(false);
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                listener.onForgetPasswordFailure(isNetWorkError);
            }

            // Overrides the success-message hook to return true; login and resetPassword keep the
            // base behaviour.
            @Override
            protected boolean onResponseSuccessMessage(String strMsg) {
                return true;
            }

            @Override
            public void onCompleted() {

            }


        });
    }

    public void resetPassword(Context context,String mobile,String confirmPassword, final OnForgetPasswordListener listener){
        // Built with the no-argument subscriber constructor, unlike the calls here that pass true.
        // Success and failure map to the same listener methods as forgetPassword.
        NetworkWrapperAppLib.resetPassword(mobile, confirmPassword, new ZMSx985Subscriber<ResponseBean>() {
            @Override
            protected void onSuccess(ResponseBean baseBean) throws Exception {
                listener.onForgetPasswordSuccess();
            }

            @Override
            protected void onResponseCode(int code) {
                listener.onForgetPasswordFailure(false);
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                listener.onForgetPasswordFailure(isNetWorkError);
            }

            @Override
            public void onCompleted() {

            }


        });
    }

    //获取个人信息
    public void getUserInfoAfterLogin(final LoginBean loginBean, final OnLoginListener listener){
        NetworkWrapperAppLib.getUserInfoAfterLogin(new ZMSx985Subscriber<MyPersonalInfo>() {
            @Override
            protected boolean onResponseSuccessMessage(String strMsg) {
                return true;
            }

            @Override
            protected void onSuccess(MyPersonalInfo myPersonalInfo) throws Exception {
                // The loginBean captured from the caller is passed back untouched next to the
                // fetched profile.
                listener.onGetUserInfoAfterLoginSuccess(myPersonalInfo,loginBean);
            }

            @Override
            protected void onResponseCode(int code) {
                // A response-code failure reports false for the network flag.
                listener.onGetUserInfoAterLoginFailed(false);
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                listener.onGetUserInfoAterLoginFailed(isNetWorkError);
            }
        });
    }


}
