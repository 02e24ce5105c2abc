/*
 * Callbacks a presenter uses to report requesting a code, logging in, loading user info after
 * login, and binding WeChat or QQ; being an MvpView lets Mosby attach it.
 */
package com.sx985.am.login.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.sx985.am.homepage.model.MyPersonalInfo;
import com.sx985.am.login.bean.LoginBean;

public interface BindMobileView extends MvpView {
    void showProgress();

    void hideProgress();

    void onGetCodeSuccess();

    void onGetCodeFailed();

    void loginSuccess(LoginBean loginBean, String s);

    void loginFailed();

    void onGetUserInfoAfterLoginSuccess(MyPersonalInfo myPersonalInfo, LoginBean loginBean);

    void onGetUserInfoAterLoginFailed(boolean isNetWork);

    void bindWechatSuccess(LoginBean bean);

    /**
     * Each binding has two failure variants, one carrying a message and one without.
     */
    void bindWechatFailed(String msg);

    void bindWechatFailed();

    void bindQQSuccess(LoginBean bean);

    void bindQQFailed(String msg);

    void bindQQtFailed();
}
