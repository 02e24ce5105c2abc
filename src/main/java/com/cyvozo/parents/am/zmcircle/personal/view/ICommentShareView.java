/*
 * Its methods match IPersonalHomepageFragmentView one for one, but the two are unrelated
 * interfaces, so an implementation of one does not satisfy the other.
 */
package com.cyvozo.parents.am.zmcircle.personal.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.zmcircle.model.CheckTopicModel;
import com.cyvozo.parents.am.zmcircle.personal.model.PersonalHomepageModel;

/**
 * LCE view over PersonalHomepageModel with topic check, like and paging callbacks.
 */
public interface ICommentShareView extends MvpLceView<PersonalHomepageModel> {

    void checkTopicSuccess(CheckTopicModel data);

    /**
     * The error callbacks carry a Throwable and a pullToRefresh flag, the same shape as
     * MvpLceView.showError.
     */
    void checkTopicError(Throwable throwable, boolean pullToRefresh);

    void onFabulousSuccess();

    void onFabulousError(Throwable e, boolean pullToRefresh);

    /**
     * This action-loading pair is separate from the LCE showLoading(boolean) inherited from
     * MvpLceView.
     */
    void showActionLoading();

    void hideActionLoading();

    void loadMoreError();

    void setMoreData(PersonalHomepageModel data);
}
