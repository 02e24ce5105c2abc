/*
 * Mosby LCE view contract for AttentionFansListModel; setMoreData and loadMoreError handle later
 * pages beside the base setData, and further callbacks report follow results and expert-check
 * results.
 */
package com.cyvozo.parents.am.zmcircle.personal.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.zmcircle.personal.model.AttentionFansListModel;
import com.cyvozo.parents.am.zmcircle.personal.model.ExpertExist;

public interface IAttentionView extends MvpLceView<AttentionFansListModel> {

    void loadMoreError();

    void setMoreData(AttentionFansListModel data);

    void onFollowUserSuccess();

    void onFollowUserError(Throwable e, boolean pullToRefresh);

    void onShowLoading();

    void checkExpertsFailed();

    void checkExpertsSuccess(ExpertExist data);

    /**
     * Pairs with onShowLoading and is separate from the LCE showLoading(boolean) that the base
     * interface declares.
     */
    void onHideLoading();

}
