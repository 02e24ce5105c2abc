/*
 * Runs the forgot-password flow for a FindPasswordView. getVerifyCode requests a verification code
 * for a mobile number, and findPassword submits that code with a new password. Each request uses
 * an anonymous subscriber whose loading hooks show and hide progress and whose result hooks call
 * the view. Every view call is guarded by isViewAttached, so a result that arrives after the view
 * has detached is dropped instead of reaching a view that is gone.
 */
package com.sx985.am.usercenter.setting.presenter;

import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.login.bean.CodeBean;
import com.sx985.am.register.bean.ResponseBean;
import com.sx985.am.usercenter.setting.view.FindPasswordView;

public class FindPasswordPresenter extends SxBasePresenter<FindPasswordView> {


    /**
     * mobile, type and checkCode are forwarded unchanged to NetworkWrapperAppLib.getCode.
     */
    public void getVerifyCode(String mobile, int type, String checkCode){
        NetworkWrapperAppLib.getCode(mobile, type, checkCode, new ZMSx985Subscriber<CodeBean>(true) {

            @Override
            protected void onShowLoading() {
                if(isViewAttached()){
                    getView().showProgress();
                }
            }

            @Override
            protected void onHideLoading() {
                if(isViewAttached()){
                    getView().hideProgress();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            protected boolean onResponseSuccessMessage(String strMsg) {
                return true;
            }

            @Override
            protected void onResponseCode(int code) {
            }

            @Override
            protected void onSuccess(CodeBean verifyCodeModel) throws Exception {
                if(isViewAttached()){
                    getView().onGetCodeSuccess();
                }
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                // Network and other failures are handled alike here, and the network flag is not
                // passed on.
                if(isViewAttached()){
                    getView().onGetCodeFailed();
                }
            }
        });
    }

    /**
     * forgetTime is forwarded to the request unchanged, alongside the mobile number, code and new
     * password.
     */
    public void findPassword(String mobile, String code, String newPass, long forgetTime) {
        NetworkWrapperAppLib.forgetPassword(mobile, code, newPass, forgetTime, new ZMSx985Subscriber<ResponseBean>(true) {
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
            protected void onSuccess(ResponseBean baseBean) throws Exception {
                if (isViewAttached()) {
                    getView().findPassworldSuccess();
                }
            }

            @Override
            protected void onResponseCode(int code) {
                // Unlike getVerifyCode, an error code here is reported to the view as a failure,
                // the same way onFailed reports one.
                if (isViewAttached()) {
                    getView().findPassworldFailed();
                }
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().findPassworldFailed();
                }
            }

            @Override
            public void onCompleted() {

            }


        });
    }
}
