/*
 * Password-step callbacks: progress tip, an error, or advancing through next().
 */
package com.sx985.am.login.view;

public interface PasswordView {
    void showProgress(String tip);

    void hideProgress();

    void error(boolean isInternet);

    void next();
}
