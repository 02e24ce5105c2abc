/*
 * Mosby LCE contract for MomentsPersonPageInfo with the same topic-check, fabulous, action-loading
 * and paging callbacks as IPersonalHomepageFragmentView, which uses PersonalHomepageModel.
 */
package com.cyvozo.parents.am.zmcircle.personal.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.zmcircle.model.CheckTopicModel;
import com.cyvozo.parents.am.zmcircle.personal.model.MomentsPersonPageInfo;

public interface IPersonalHomepageFragmentForMomentsView extends MvpLceView<MomentsPersonPageInfo> {

    void checkTopicSuccess(CheckTopicModel data);

    void checkTopicError(Throwable throwable, boolean pullToRefresh);

    void onFabulousSuccess();

    void onFabulousError(Throwable e, boolean pullToRefresh);

    void showActionLoading();

    void hideActionLoading();

    void loadMoreError();

    /**
     * Receives a further page beside the base setData, with loadMoreError as its failure
     * counterpart.
     */
    void setMoreData(MomentsPersonPageInfo data);
}
