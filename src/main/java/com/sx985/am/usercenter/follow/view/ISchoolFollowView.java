package com.sx985.am.usercenter.follow.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.sx985.am.usercenter.follow.bean.FollowSchoolBean;

/**
 * Followed-school list: LCE for the first page, plus load-more and follow results.
 */
public interface ISchoolFollowView extends MvpLceView<FollowSchoolBean> {

    void onShowLoading();

    void onHideLoading();

    /**
     * position is the row the follow request was sent for.
     */
    void onFollowUserSuccess(int position);

    void setMoreData(FollowSchoolBean data);

    void loadMoreError();
}
