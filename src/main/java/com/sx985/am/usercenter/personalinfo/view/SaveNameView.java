package com.sx985.am.usercenter.personalinfo.view;

/**
 * ModifyNameActivity implements showProgress itself; showToast and finish come from
 * BaseToolbarActivity and Activity.
 */
public interface SaveNameView {
    void showProgress(String message);

    void showToast(String msg);

    void finish();
}
