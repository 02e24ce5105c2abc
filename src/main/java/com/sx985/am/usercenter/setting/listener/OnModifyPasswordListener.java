/*
 * Callback pair through which ModifyPasswordModel reports a password change's outcome.
 */
package com.sx985.am.usercenter.setting.listener;

public interface OnModifyPasswordListener {
    void onModifyPasswordSuccess();

    void onModifyPasswordFail(boolean isNetError);
}
