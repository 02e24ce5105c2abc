/*
 * Callbacks from the followed-professor presenter to its screen. MvpLceView covers the first load.
 */
package com.sx985.am.usercenter.follow.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.sx985.am.usercenter.follow.bean.FollowProfessorBean;
import com.cyvozo.parents.am.zmcircle.personal.model.ExpertExist;

/**
 * Followed-professor list: LCE for the first page, plus load-more, follow and expert-exists
 * results.
 */
public interface IProfessorFollowView extends MvpLceView<FollowProfessorBean> {

    void onShowLoading();

    void onHideLoading();

    void onFollowUserSuccess();

    /**
     * isNetWorkError lets the screen tell a failed connection apart from other follow errors. No
     * row position is passed.
     */
    void onFollowUserError(Throwable e, boolean isNetWorkError);

    void setMoreData(FollowProfessorBean data);

    void loadMoreError();

    void checkExpertsSuccess(ExpertExist expertExist);

    void checkExpertsFailed();
}
