/*
 * View callbacks for posting a question: progress on and off, an error message, and a success
 * notice.
 */
package com.sx985.am.homeUniversity.contract;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface UniPostQuestionContract {
    interface View extends MvpView {
        void showProgress();
        void hideProgress();
        void showErrorMsg(String message);

        void onPostQuestionSuccess();
    }
}
