/*
 * View contract for a detail page: one callback delivers the UniProDetailBean, and two others show
 * and hide loading.
 */
package com.sx985.am.homeUniversity.contract;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.sx985.am.homeUniversity.bean.UniProDetailBean;

public interface UniProDetailContract {
    interface View extends MvpView{
        void loadUniProDetailSuccess(UniProDetailBean uniProDetailBean);
        void hideLoading();
        void showLoading();

    }
}
