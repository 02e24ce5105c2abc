/*
 * Callbacks through which a presenter hands this view the first page of top topics, further pages,
 * the failures of each, and the province lookup result or its error message.
 */
package com.sx985.am.homepage.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.sx985.am.homeUniversity.bean.UserInfoBean;
import com.sx985.am.homepage.model.TopTopic;

import java.util.List;

public interface HomeInfoListView extends MvpView{

    void infoListDataSuccess(List<TopTopic> mData);

    void infoRefreshError();

    void infoListMoreSuccess(List<TopTopic> mData);

    void infoListMoreFail();

    void getProvinceSuccess(UserInfoBean bean);

    void loadProvinceError(String err);

}
