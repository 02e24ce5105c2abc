/*
 * Wraps a Mosby view contract for screens that only need province/city and school lists delivered
 * by a presenter.
 */
package com.sx985.am.login.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.sx985.am.login.bean.ProvinceCityBean;
import com.sx985.am.login.bean.SchoolBean;

import java.util.ArrayList;

public interface ProvinceCityContract {
    interface view extends MvpView {
        void provinceCitySuccess(ArrayList<ProvinceCityBean> provinceCityEntities);

        void schoolItemSuccess(ArrayList<SchoolBean> schoolEntities);
    }

}
