/*
 * Mosby LCE view contract for CollectionModel, with paging, cancel-collection, fabulous and
 * topic-check callbacks, plus its own loading pair separate from the LCE one.
 */
package com.cyvozo.parents.am.zmcircle.personal.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.zmcircle.model.CheckTopicModel;
import com.cyvozo.parents.am.zmcircle.personal.model.CollectionModel;

public interface ICollectionView extends MvpLceView<CollectionModel> {

    void showOnLoading();

    void hideOnLoading();

    void onCancelCollectionSuccess();

    void onCancelCollectionError();

    void loadMoreError();

    void setMoreData(CollectionModel data);

    /**
     * The only callback in this interface that takes a list position; the matching error callback
     * takes no arguments.
     */
    void onFabulousSuccess(int position);

    void onFabulousError();

    void checkTopicSuccess(CheckTopicModel data);

    void checkTopicError();
}
