/*
 * Plain MvpView contract with only a loading pair and the cover-upload success and error
 * callbacks, and no setData.
 */
package com.cyvozo.parents.am.zmcircle.personal.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.cyvozo.parents.am.zmcircle.model.UploadPictureModel;

public interface IPersonalView extends MvpView {



    void showLoading();

    void hideLoading();


    void onUploadPictureSuccess(UploadPictureModel data);

    void onEditCoverError(Throwable e, boolean pullToRefresh);

}
