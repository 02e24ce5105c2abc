/*
 * Mosby view for a profile form that receives grade, province/city and school lists from its
 * presenter, toggles progress, and learns when the info was saved.
 */
package com.sx985.am.login.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.sx985.am.login.bean.ProvinceCityBean;
import com.sx985.am.login.bean.SchoolBean;
import com.sx985.am.usercenter.bindmobile.model.ChildGradeBean;

import java.util.ArrayList;

public interface PerfectInformationView extends MvpView {

    void showProgerss();

    void hideProgress();

    void gradeSuccess(ArrayList<ChildGradeBean> list);

    void provinceCitySuccess(ArrayList<ProvinceCityBean> provinceCityEntities);

    void schoolItemSuccess(ArrayList<SchoolBean> schoolEntitys);

    void saveInfoSuccess();
}
