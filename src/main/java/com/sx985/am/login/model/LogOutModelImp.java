/*
 * Wraps account-session network calls (logout, WeChat and QQ bind and unbind, and a WeChat bind
 * status query). Each is one call into NetworkWrapperAppLib with an anonymous subscriber that
 * turns the outcome into a LogoutListener callback. Success goes to the matching success method. A
 * non-success response code and a thrown failure both go to the failure method: the thrown path
 * passes the subscriber's network-error flag and the response-code path passes false. Bind
 * failures also carry the server code, or -1 when the failure was thrown. The class keeps no
 * state, so each call is independent and the listener is supplied per call.
 */
package com.sx985.am.login.model;

import android.content.Context;

import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.rxBase.SxMallSubscriber;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.login.bean.BindWechatBean;
import com.sx985.am.register.bean.ResponseBean;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;

public class LogOutModelImp {

    /**
     * 退出
     */
    public void loginOut(final LogoutListener listener, Context context){

        // If the stored user id is missing, it is sent as an empty string rather than null.
        String userVoId = PreferencesUtils.getString(context, "userVoId")==null? "":PreferencesUtils.getString(context, "userVoId");
        
        // Mall-side logout: all four callbacks are empty, so its result never reaches the listener
        // and the reported outcome comes only from the loginOut call below.
        NetworkWrapperAppLib.loginOutMall(new SxMallSubscriber<ResponseBean>() {
            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onSuccess(ResponseBean loginInfo) throws Exception {
                
            }

            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                
            }
        }, userVoId);
        // Started right after the mall request without waiting for it; only this subscriber calls
        // LogOutSuccess or LogOutFailure.
        NetworkWrapperAppLib.loginOut(new ZMSx985Subscriber<ResponseBean>(true) {
            @Override
            protected void onSuccess(ResponseBean logOutBean) throws Exception {
                listener.LogOutSuccess();
            }

            @Override
            protected void onResponseCode(int code) {
                // A non-success response code is reported as a non-network failure, and the code
                // itself is dropped.
                listener.LogOutFailure(false);
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                listener.LogOutFailure(isNetWorkError);
            }

            @Override
            public void onCompleted() {

            }


        });
    }

    /**
     * 绑定微信
     */
    public void bindWechat(String uid, String unionId, int userType, final LogoutListener listener){
        // uid, unionId and userType are forwarded unchanged. On a response-code failure the
        // listener gets the server code; on a thrown failure it gets -1 together with the network
        // flag.
        NetworkWrapperAppLib.bindWechat(uid, unionId, userType, new ZMSx985Subscriber<ResponseBean>(true) {
            @Override
            protected void onSuccess(ResponseBean responseBean) throws Exception {
                listener.onBindWechatSuccess();
            }

            @Override
            protected void onResponseCode(int code) {
                listener.onBindWechatFailed(code, false);
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                listener.onBindWechatFailed(-1, isNetWorkError);
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * 解绑微信
     */
    public void unbindWechat(String uid, final LogoutListener listener){
        // Unlike binding, unbind failures carry no code, only whether the network was at fault.
        NetworkWrapperAppLib.unbindWechat(uid, new ZMSx985Subscriber<ResponseBean>(true) {
            @Override
            protected void onSuccess(ResponseBean responseBean) throws Exception {
                listener.onUnbindWechatSuccess();
            }

            @Override
            protected void onResponseCode(int code) {
                listener.onUnbindWechatFailed(false);
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                listener.onUnbindWechatFailed(isNetWorkError);
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Same flow as bindWechat, reported through the QQ callbacks: the server code on a
     * response-code failure, -1 on a thrown one.
     */
    public void bindQQ(String uid, String unionId, int userType, final LogoutListener listener){
        NetworkWrapperAppLib.bindQQ(uid, unionId, userType, new ZMSx985Subscriber<ResponseBean>(true) {
            @Override
            protected void onSuccess(ResponseBean responseBean) throws Exception {
                listener.onBindQQSuccess();
            }

            @Override
            protected void onResponseCode(int code) {
                listener.onBindQQFailed(code, false);
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                listener.onBindQQFailed(-1, isNetWorkError);
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Mirrors unbindWechat for QQ: failures report only the network flag.
     */
    public void unbindQQ(String uid, final LogoutListener listener){
        NetworkWrapperAppLib.unbindQQ(uid, new ZMSx985Subscriber<ResponseBean>(true) {
            @Override
            protected void onSuccess(ResponseBean responseBean) throws Exception {
                listener.onUnbindQQSuccess();
            }

            @Override
            protected void onResponseCode(int code) {
                listener.onUnbindQQFailed(false);
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                listener.onUnbindQQFailed(isNetWorkError);
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * The bean is handed to the listener as received. Both failure paths collapse into the
     * argument-less onIsBindFailed, so the caller cannot tell a network error from a server
     * refusal.
     */
    public void isBindWechat(String uid, final LogoutListener listener){
        NetworkWrapperAppLib.isBindWechat(uid, new ZMSx985Subscriber<BindWechatBean>(true) {
            @Override
            protected void onSuccess(BindWechatBean responseBean) throws Exception {
                listener.onIsBindSuccess(responseBean);
            }

            @Override
            protected void onResponseCode(int code) {
                listener.onIsBindFailed();
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                listener.onIsBindFailed();
            }

            @Override
            public void onCompleted() {

            }
        });
    }

}
