/*
 * Callbacks reporting logout, binding and unbinding WeChat or QQ, and the bound-account query;
 * most failures carry a boolean named for a network cause.
 */
package com.sx985.am.login.view;

import com.sx985.am.login.bean.BindWechatBean;

public interface LoginOutView {

    void showProgress(String tip);

    void hideProgress();

    void loginOutSuccess();

    void loginOutError(boolean isInternet);

    void bindWechatSuccess();

    void bindWechatFailed(int third, boolean isNet);

    void unbindWechatSuccess();

    void unbindWechatFailed(boolean isNet);

    void bindQQSuccess();

    void bindQQFailed(int third, boolean isNet);

    void unbindQQSuccess();

    void unbindQQFailed(boolean isNet);

    void isBindSuccess(BindWechatBean bindWechatBean);

    void isBindFailed();
}
