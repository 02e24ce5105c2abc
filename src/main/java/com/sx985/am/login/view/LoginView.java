/*
 * Login screen callbacks: progress tip, saving the returned LoginBean, or reporting an error.
 */
package com.sx985.am.login.view;

import com.sx985.am.login.bean.LoginBean;

public interface LoginView {
    void showProgress(String tip);

    void hideProgress();

    void saveData(LoginBean userEntity);

    void loginError(boolean isInternet);
}
