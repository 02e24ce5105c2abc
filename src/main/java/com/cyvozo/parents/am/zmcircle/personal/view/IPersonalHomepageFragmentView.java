/*
 * Mosby LCE contract for PersonalHomepageModel adding topic-check and fabulous callbacks, an
 * action-loading pair apart from the LCE one, and paging through setMoreData and loadMoreError.
 */
package com.cyvozo.parents.am.zmcircle.personal.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.zmcircle.model.CheckTopicModel;
import com.cyvozo.parents.am.zmcircle.personal.model.PersonalHomepageModel;

public interface IPersonalHomepageFragmentView extends MvpLceView<PersonalHomepageModel> {

    void checkTopicSuccess(CheckTopicModel data);

    void checkTopicError(Throwable throwable, boolean pullToRefresh);

    void onFabulousSuccess();

    void onFabulousError(Throwable e, boolean pullToRefresh);

    void showActionLoading();

    void hideActionLoading();

    void loadMoreError();

    void setMoreData(PersonalHomepageModel data);
}
