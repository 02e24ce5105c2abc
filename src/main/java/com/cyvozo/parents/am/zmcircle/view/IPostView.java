/*
 * Plain MvpView rather than an LCE view, so it declares its own setData and loading toggles;
 * callbacks cover section data, picture upload results, a general error and post success or
 * failure.
 */
package com.cyvozo.parents.am.zmcircle.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.cyvozo.parents.am.zmcircle.homepage.model.SectionModels;
import com.cyvozo.parents.am.zmcircle.model.UploadPictureModel;

public interface IPostView extends MvpView {

    void setData(SectionModels data);

    void onUploadPictureSuccess(UploadPictureModel data);

    void onError(Throwable throwable, boolean pullToRefresh);

    void onPostTopicSuccess();

    void onPostTopicError(Throwable throwable, boolean pullToRefresh);

    /**
     * Takes no pullToRefresh flag, unlike Mosby's LCE showLoading.
     */
    void showLoading();

    void hideLoading();

}
