/*
 * Mosby LCE view contract over NotifyModel with paged loading. Unlike CommentView, checkTopicError
 * takes no arguments and checkTopicSuccess also receives an Integer viewType.
 */
package com.cyvozo.parents.am.zmcircle.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.zmcircle.model.CheckTopicModel;
import com.cyvozo.parents.am.zmcircle.model.NotifyModel;

public interface NotifyView extends MvpLceView<NotifyModel> {
    public void setMoreData(NotifyModel model);

    public void loadMoreError();

    public void checkTopicError();

    public void checkTopicSuccess(CheckTopicModel checkTopicModel, Integer viewType);
}
