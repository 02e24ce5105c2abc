/*
 * WeChat login callbacks: loading toggles, a successful auth, a switch to registration carrying
 * the openId, and the result of loading user info afterwards.
 */
package com.sx985.am.login.view;

import com.sx985.am.homepage.model.MyPersonalInfo;
import com.sx985.am.login.bean.WechatAuthLoginBean;

public interface WechatLoginView {

    void onShowLoading();

    void onHideLoading();

    void onWechatAuthSuccess(WechatAuthLoginBean wechatAuthLoginBean);

    void onGo2Register(String openId);

    void onGetUserInfoAfterWechatLoginSuccess(MyPersonalInfo myPersonalInfo, WechatAuthLoginBean wechatAuthLoginBean);

    void onGetUserInfoAfterWechatLoginFailed();

}
