/*
 * Mosby LCE view contract over NotifyModel; setMoreData and loadMoreError give a paged append path
 * next to the inherited setData, plus loading toggles and check-topic results.
 */
package com.cyvozo.parents.am.zmcircle.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.zmcircle.model.CheckTopicModel;
import com.cyvozo.parents.am.zmcircle.model.NotifyModel;

public interface CommentView extends MvpLceView<NotifyModel> {
    public void setMoreData(NotifyModel model);

    public void loadMoreError();

    public void showOnLoading();

    public void hideOnLoading();

    public void checkTopicError(Throwable throwable, boolean pullToRefresh);

    public void checkTopicSuccess(CheckTopicModel checkTopicModel);

}
