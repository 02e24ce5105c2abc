/*
 * Callbacks for the two login steps, the login itself and then the profile fetch, whose success
 * returns the profile together with the original LoginBean.
 */
package com.sx985.am.login.model;

import com.sx985.am.homepage.model.MyPersonalInfo;
import com.sx985.am.login.bean.LoginBean;

public interface OnLoginListener {
    void onLoginSuccess(LoginBean loginBean);
    void onLoginFailure(boolean isNetError);

    void onGetUserInfoAfterLoginSuccess(MyPersonalInfo info,LoginBean bean);
    void onGetUserInfoAterLoginFailed(boolean isNetError);
}
