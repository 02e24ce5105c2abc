/*
 * Callbacks for the home page view: the presenter pushes the page bean, shows and hides progress,
 * reports errors with whether the load was a pull-to-refresh, and returns the province lookup
 * result.
 */
package com.sx985.am.homepage.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.sx985.am.homeUniversity.bean.UserInfoBean;
import com.sx985.am.homepage.model.HomePageBeanNew;

public interface HomePageViewNew extends MvpView {

    /**
     * 显示列表
     * @param mListData
     */
    void setData(HomePageBeanNew mListData);
    /**
     * 显示加载中
     */
    void showProgress();

    /**
     * 隐藏加载中
     */
    void hideProgress();

    /**
     * 首次请求网络
     */
    void onFirstRequest(String province, String cityCode, String area);

    /**
     * 显示错误
     * @param pullToRefresh 下拉刷新还是上拉刷新
     */
    void showError(Throwable e, boolean pullToRefresh);

    /**
     * 处理重新刷新数据的一些请求
     */
    boolean handleReloadErrMsg(String msg);

    /**
     * Receives the error text of a failed province lookup; getProvinceSuccess below receives the
     * bean when the lookup succeeds.
     */
    void loadProvinceError(String msg);

    void getProvinceSuccess(UserInfoBean bean);

}
