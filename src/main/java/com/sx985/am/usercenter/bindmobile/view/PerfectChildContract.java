/*
 * Groups the view callbacks PerfectChildPresenter calls. Each one signals only success: a loaded
 * grade list, an added child or a modified child.
 */
package com.sx985.am.usercenter.bindmobile.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.sx985.am.usercenter.bindmobile.model.ChildGradeBean;

import java.util.ArrayList;

public interface PerfectChildContract {

    interface view extends MvpView {
        void gradeSuccess(ArrayList<ChildGradeBean> beanArrayList);

        void addChildInfoSuccess();

        void modifyChildInfoSuccess();

    }

}
