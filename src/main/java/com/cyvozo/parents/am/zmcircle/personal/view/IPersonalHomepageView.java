package com.cyvozo.parents.am.zmcircle.personal.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.cyvozo.parents.am.zmcircle.model.UploadPictureModel;

/**
 * Plain MvpView with no setData; the data is delivered elsewhere.
 */
public interface IPersonalHomepageView extends MvpView {

    void showActionLoading();

    void hideActionLoading();

    void onFollowingSuccess();

    /**
     * The second flag is named isNetwork, not pullToRefresh.
     */
    void onFollowingFailure(Throwable error,boolean isNetwork);

    void onUploadPictureSuccess(UploadPictureModel data);

    void onEditCoverError(Throwable e, boolean pullToRefresh);
}
