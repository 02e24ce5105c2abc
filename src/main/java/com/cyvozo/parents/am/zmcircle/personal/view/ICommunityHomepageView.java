/*
 * Extends plain MvpView rather than MvpLceView, so it declares its own setData for PersonalModel,
 * a loading pair and cover-upload callbacks.
 */
package com.cyvozo.parents.am.zmcircle.personal.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.cyvozo.parents.am.zmcircle.model.UploadPictureModel;
import com.cyvozo.parents.am.zmcircle.personal.model.PersonalModel;

public interface ICommunityHomepageView extends MvpView {

    void setData(PersonalModel data);


    /**
     * MvpView has no loading methods, so this one is declared here and takes no pullToRefresh
     * flag.
     */
    void showLoading();

    void hideLoading();


    void onUploadPictureSuccess(UploadPictureModel data);

    void onEditCoverError(Throwable e, boolean pullToRefresh);

}
