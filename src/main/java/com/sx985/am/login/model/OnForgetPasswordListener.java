/*
 * Callback pair shared by forgetPassword and resetPassword; failure carries only whether the
 * network was at fault.
 */
package com.sx985.am.login.model;

public interface OnForgetPasswordListener {
    void onForgetPasswordSuccess();
    void onForgetPasswordFailure(boolean isNetError);
}
