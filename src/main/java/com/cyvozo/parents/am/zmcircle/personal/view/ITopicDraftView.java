/*
 * Mosby LCE contract whose model is a list of DraftInfo, with paging, topic posting, picture
 * upload and section-fetch callbacks, each with a success and an error variant.
 */
package com.cyvozo.parents.am.zmcircle.personal.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.zmcircle.homepage.model.SectionModels;
import com.cyvozo.parents.am.zmcircle.model.UploadPictureModel;
import com.cyvozo.parents.am.zmcircle.personal.model.DraftInfo;

import java.util.List;

/**
 * Because the LCE model is List<DraftInfo>, both the inherited setData and setMoreData take lists.
 */
public interface ITopicDraftView extends MvpLceView<List<DraftInfo>> {

    void loadMoreError();

    void setMoreData(List<DraftInfo> data);

    void onPostTopicSuccess();

    void onPostTopicError(Throwable e, boolean pullToRefresh);

    void onUploadPictureSuccess(UploadPictureModel data);

    void onUploadPictureError(Throwable e, boolean pullToRefresh);

    /**
     * Declared beside the LCE showLoading(boolean) as a no-argument overload.
     */
    void showLoading();

    void hideLoading();

    void onGetSectionSuccess(SectionModels data);

    void onGetSectionError(Throwable e, boolean pullToRefresh);

}
