/*
 * Screen contract FeedbackPresenter calls: a progress tip first, then the result.
 */
package com.sx985.am.usercenter.setting.view;

public interface FeedbackView {
    void showProgress(String tip);

    void hideProgress();

    void feedbackSuccess();

    void feedbackNetError(boolean isNetError);
}
