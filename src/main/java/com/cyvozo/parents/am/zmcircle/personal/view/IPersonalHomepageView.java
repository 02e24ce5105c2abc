/*
 * Plain MvpView contract for PersonalInfoModel, with its own action-loading pair, setData,
 * follow-result callbacks and cover-image upload callbacks.
 */
package com.cyvozo.parents.am.zmcircle.personal.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.cyvozo.parents.am.zmcircle.model.UploadPictureModel;
import com.cyvozo.parents.am.zmcircle.personal.model.PersonalInfoModel;

public interface IPersonalHomepageView extends MvpView {

    void showActionLoading();

    void hideActionLoading();

    void setData(PersonalInfoModel data);

    void onFollowingSuccess();

    void onFollowingFailure(Throwable error,boolean isNetwork);

    void onUploadPictureSuccess(UploadPictureModel data);

    void onEditCoverError(Throwable e, boolean pullToRefresh);
}
