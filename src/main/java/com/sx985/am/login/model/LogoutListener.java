/*
 * Callback contract for LogOutModelImp: one success and failure pair per operation. Failures carry
 * a network-error flag, bind failures also carry a server code or -1, and the bind status failure
 * carries nothing.
 */
package com.sx985.am.login.model;

import com.sx985.am.login.bean.BindWechatBean;

public interface LogoutListener {
    void LogOutSuccess();
    void LogOutFailure(boolean isNetError);

    void onBindWechatSuccess();
    void onBindWechatFailed(int code, boolean isNetError);

    void onUnbindWechatSuccess();
    void onUnbindWechatFailed(boolean isNetError);

    void onBindQQSuccess();
    void onBindQQFailed(int code, boolean isNetError);

    void onUnbindQQSuccess();
    void onUnbindQQFailed(boolean isNetError);

    void onIsBindSuccess(BindWechatBean bindWechatBean);
    void onIsBindFailed();

}
