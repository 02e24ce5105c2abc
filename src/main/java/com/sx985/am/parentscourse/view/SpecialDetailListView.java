/*
 * Mosby view for the courses of one topic, with success and failure callbacks for the first page
 * and for loading more pages, plus VIP lookup results whose failure flags a network error.
 */
package com.sx985.am.parentscourse.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.sx985.am.login.bean.VipBean;
import com.sx985.am.parentscourse.bean.CourseListBean;

import java.util.List;

/**
 * <p>专题课程列表:</p>
 */
public interface SpecialDetailListView extends MvpView{
    void courseListDataSuccess(List<CourseListBean> mList);

    void couresRefreshError();

    void courseListMoreSuccess(List<CourseListBean> courseListBeans);

    void courseListMoreFail();

    void onGetVipSuccess(VipBean vipBean);

    void onGetVipFailed(boolean isNetError);
}
