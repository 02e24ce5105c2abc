/*
 * Groups the view callbacks for a common-questions load: a message result, plus showing and hiding
 * progress.
 */
package com.sx985.am.homeUniversity.contract;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface UniCommonAskContract {
    interface View extends MvpView {

        void onCommonAskLoad(String msg);
        void showProgress();
        void hideProgress();
    }
}
