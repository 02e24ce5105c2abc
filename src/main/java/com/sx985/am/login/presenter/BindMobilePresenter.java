/*
 * Drives the bind-mobile screen: log in with mobile and password, request a verification code,
 * attach a WeChat or QQ id to the logged-in account, and fetch the user profile. Each method
 * starts one NetworkWrapperAppLib request whose subscriber reports to the attached BindMobileView.
 * Every view call checks isViewAttached first, so a detached view is skipped rather than touched.
 * The LoginBean and third-party uid are captured by the callbacks and returned on success, and the
 * bean delivered by loginSuccess is the input that bindWechat, bindQQ and getUserInfoAterLogin
 * take.
 */
package com.sx985.am.login.presenter;

import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homepage.model.MyPersonalInfo;
import com.sx985.am.login.bean.CodeBean;
import com.sx985.am.login.bean.LoginBean;
import com.sx985.am.login.view.BindMobileView;
import com.sx985.am.register.bean.ResponseBean;

public class BindMobilePresenter extends SxBasePresenter<BindMobileView> {
    /**
     * wechatUid is not sent in the login request; it is kept only to be handed back in
     * loginSuccess. The empty onResponseCode gives response-code failures no view callback of
     * their own.
     */
    public void wechatLogin(final String wechatUid, String channelProgram, String mobile, String pwd, long loginTime, boolean isPassword){
        NetworkWrapperAppLib.loginNew(channelProgram, mobile, pwd, loginTime, isPassword, new ZMSx985Subscriber<LoginBean>() {

            // The loading hooks show and hide the progress indicator, guarded like every other
            // view call.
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
            protected void onSuccess(LoginBean loginBean) throws Exception {
                if (isViewAttached()) {
                    getView().loginSuccess(loginBean,wechatUid);
                }
            }

            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().loginFailed();
                }
            }
        });
    }

    /**
     * codeType and codeLength are forwarded unchanged. The returned CodeBean is not passed on, so
     * the view learns only that the request succeeded.
     */
    public void getVerifyCode(String mobile, int codeType, String codeLength){
        NetworkWrapperAppLib.getCode(mobile, codeType, codeLength, new ZMSx985Subscriber<CodeBean>(true) {
            @Override
            public void onCompleted() {
            }

            // Returns true from the success-message hook, as the bind and profile calls in this
            // class also do.
            @Override
            protected boolean onResponseSuccessMessage(String strMsg) {
                return true;
            }

            @Override
            protected void onSuccess(CodeBean verifyCodeModel) throws Exception {
                if (isViewAttached()) {
                    getView().onGetCodeSuccess();
                }
            }

            // Hides progress on completion of loading, matching the show in onShowLoading below.
            @Override
            protected void onHideLoading() {
                if (isViewAttached()) getView().hideProgress();
            }

            @Override
            protected void onResponseCode(int code) {
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().onGetCodeFailed();
                }
            }

            @Override
            protected void onShowLoading() {
                if (isViewAttached()) getView().showProgress();
            }
        });

    }

    public void bindWechat(final LoginBean loginBean, final String wechatUid){
        // The account id is read from loginBean before the request starts, so loginBean must not
        // be null; userType is fixed at 1.
        NetworkWrapperAppLib.bindWechat(loginBean.getUserVoId(), wechatUid, 1, new ZMSx985Subscriber<ResponseBean>() {

            // After the base handling runs, the message-bearing bindWechatFailed overload receives
            // the message; a thrown failure below uses the no-argument overload instead.
            @Override
            protected void errorSuccessAfter(String message) {
                super.errorSuccessAfter(message);
                if (isViewAttached()) {
                    getView().bindWechatFailed(message);
                }
            }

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
            protected boolean onResponseSuccessMessage(String strMsg) {
                return true;
            }

            @Override
            protected void onSuccess(ResponseBean responseBean) throws Exception {
                // Passes back the same loginBean, so the view still has the login result after
                // binding.
                if (isViewAttached()) {
                    getView().bindWechatSuccess(loginBean);
                }
            }

            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().bindWechatFailed();
                }
            }
        });
    }

    public void bindQQ(final LoginBean loginBean, final String qqUid){
        // Same shape as bindWechat, using the QQ uid and the QQ view callbacks, with userType
        // again fixed at 1.
        NetworkWrapperAppLib.bindQQ(loginBean.getUserVoId(), qqUid, 1, new ZMSx985Subscriber<ResponseBean>() {
            @Override
            protected void errorSuccessAfter(String message) {
                super.errorSuccessAfter(message);
                if (isViewAttached()) {
                    getView().bindQQFailed(message);
                }
            }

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
            protected boolean onResponseSuccessMessage(String strMsg) {
                return true;
            }

            @Override
            protected void onSuccess(ResponseBean responseBean) throws Exception {
                if (isViewAttached()) {
                    getView().bindQQSuccess(loginBean);
                }
            }

            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().bindQQtFailed();
                }
            }
        });
    }

    /**
     * Same profile request as LoginModelImp.getUserInfoAfterLogin, but it reports to the view; the
     * bean argument is only echoed back with the profile.
     */
    public void getUserInfoAterLogin(final LoginBean loginBean) {
        NetworkWrapperAppLib.getUserInfoAfterLogin(new ZMSx985Subscriber<MyPersonalInfo>() {
            @Override
            protected boolean onResponseSuccessMessage(String strMsg) {
                return true;
            }

            @Override
            protected void onSuccess(MyPersonalInfo myPersonalInfo) throws Exception {
                if (isViewAttached()) {
                    getView().onGetUserInfoAfterLoginSuccess(myPersonalInfo,loginBean);
                }
            }

            @Override
            protected void onResponseCode(int code) {
                // A response-code failure reports false for the network flag; a thrown failure
                // passes the subscriber's flag.
                if (isViewAttached()) {
                    getView().onGetUserInfoAterLoginFailed(false);
                }
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().onGetUserInfoAterLoginFailed(isNetWorkError);
                }
            }
        });
    }
}
