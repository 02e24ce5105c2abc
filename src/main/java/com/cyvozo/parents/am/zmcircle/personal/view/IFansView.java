/*
 * Mosby LCE contract for AttentionFansListModel with the same paging and follow callbacks as
 * IAttentionView but without the expert-check methods.
 */
package com.cyvozo.parents.am.zmcircle.personal.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.zmcircle.personal.model.AttentionFansListModel;

public interface IFansView extends MvpLceView<AttentionFansListModel> {

    void loadMoreError();

    void setMoreData(AttentionFansListModel data);

    void onFollowUserSuccess();

    void onFollowUserError(Throwable e, boolean pullToRefresh);

    void onShowLoading();

    void onHideLoading();
}
