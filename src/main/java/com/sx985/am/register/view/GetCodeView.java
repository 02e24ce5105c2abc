package com.sx985.am.register.view;

/**
 * Implemented by screens that request a verification code.
 */
public interface GetCodeView {
    //显示进度框
    void showProgress(String message);

    //隐藏
    void hideProgress();

    //获取验证码成功
    void getCodeSuccess();
}
