/*
 * Registration result callbacks: success, or failure flagged as a network error or not.
 */
package com.sx985.am.register.listener;

public interface OnCheckRegisterListener {

    //注册成功
    void onCheckRegisterSuccess();
    //注册失败
    void onRegisterNetError(boolean isNetError);
}
