package com.sx985.am.register.view;

/**
 * For registerError, true means a network failure and false a server rejection.
 */
public interface RegisterView {
    //显示进度框
    void showProgress(String message);

    //隐藏进度框
    void hideProgress();

    //跳转到登陆
    void beginToLogin();

    //注册错误
    void registerError(boolean registerError);
}
