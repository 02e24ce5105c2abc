/*
 * Contract for a home page screen that adds to Mosby's loading, content and error states for a
 * HomePageBean: reporting province and parent-information results, opening service pages or
 * university details, and deciding whether it handles a reload error message.
 */
package com.sx985.am.homepage.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.sx985.am.homeUniversity.bean.UserInfoBean;
import com.sx985.am.homepage.model.HomePageBean;
import com.sx985.am.homepage.model.TopTopic;

import java.util.List;

public interface HomePageView extends MvpLceView<HomePageBean> {
    void loadProvinceError(String message);

    void loadParentsInformationSuccess(List<TopTopic> list);

    void loadParentsInformationError();

    void jumpToServiceH5(UserInfoBean bean, String url);

    void jumpToUniDetail(HomePageBean.RecommendAgency agency, UserInfoBean bean);

    boolean handleReloadErrMsg(String errMsg);
}
