/*
 * Defines the view callbacks for the notice-count screen: counts loaded, counts after marking
 * notices read, and an error.
 */
package com.sx985.am.usercenter.myNews.contract;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.sx985.am.usercenter.myNews.bean.NewsNumberbean;

public interface MyNewsContract {
    interface View extends MvpView {
        void getNewsNumSuccess(NewsNumberbean data);

        /**
         * isLoadMore marks a failure from a load-more request rather than a first load.
         */
        void onError(boolean isLoadMore);

        void sendReadStatusSuccess(NewsNumberbean data);
    }
}
