/*
 * Callback pair through which FeedbackModel reports a feedback request's result.
 */
package com.sx985.am.usercenter.setting.listener;

public interface OnFeedbackListener {
    void onFeedbackSuccess();

    void onFeedbackFail(boolean isNetWorkError);
}
