/*
 * Mosby view contract for FindPasswordPresenter: progress hooks plus success and failure callbacks
 * for getting a code and resetting the password.
 */
package com.sx985.am.usercenter.setting.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface FindPasswordView extends MvpView {
    void showProgress();

    void hideProgress();

    void onGetCodeSuccess();

    void onGetCodeFailed();

    void findPassworldSuccess();

    void findPassworldFailed();
}
