/*
 * Contract wrapping a plain MvpView, not an LCE one, for the expert list: the first page and later
 * pages arrive through separate callbacks, alongside a failure flag, a check-loading pair and
 * goExpertsPersonal.
 */
package com.sx985.am.homeexperts.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.sx985.am.homeexperts.model.ExpertExistBean;
import com.sx985.am.homeexperts.model.ExpertsListBean;

public interface ExpertsListContract {
    interface view extends MvpView{
        void expertsDataSuccess(ExpertsListBean expertsListBean);//展示专家列表

        void expertsMoreDataSuccess(ExpertsListBean expertsListBean);//加载更多

        void showFail(boolean b);

        void showCheckExistLoading();

        void hideCheckExistLoading();

        void goExpertsPersonal(ExpertExistBean expertExistBean);
    }
}
