/*
 * Mosby LCE contract for TopicModel with paging, fabulous and topic-check callbacks and its own
 * loading pair.
 */
package com.cyvozo.parents.am.zmcircle.personal.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.zmcircle.model.CheckTopicModel;
import com.cyvozo.parents.am.zmcircle.personal.model.TopicModel;

public interface ITopicView extends MvpLceView<TopicModel> {

    void loadMoreError();

    void setMoreData(TopicModel data);

    void onFabulousSuccess();

    /**
     * Unlike most error callbacks in this package, this one and checkTopicError take no Throwable,
     * so no cause reaches the view.
     */
    void onFabulousError();

    void onHideLoading();

    void onShowLoading();

    void checkTopicSuccess(CheckTopicModel data);

    void checkTopicError();

}
