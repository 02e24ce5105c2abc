/*
 * Screen contract ModifyPasswordPresenter calls: a progress tip first, then success or failure.
 */
package com.sx985.am.usercenter.setting.view;

public interface ModifyPasswordView {
    void showProgress(String tip);

    void hideProgress();

    void modifyPasswordSuccess();

    void modifyPasswordFail(boolean isNetError);
}
