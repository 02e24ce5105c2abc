/*
 * Callbacks for a verification-code request: success, server rejection, or network failure.
 */
package com.sx985.am.register.listener;

public interface OnGetCodeListener {

    void onGetCodeSuccess();

    void onGetCodeFailure();

    void onNetError();
}
