/*
 * Plain MvpView for an expert's personal page: loading the info and liking each report success or
 * a failure message, and liking has its own loading pair.
 */
package com.sx985.am.homeexperts.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.sx985.am.homeexperts.model.ExpertsPersonalPageModel;

public interface ExpertsPersonalPageView extends MvpView {
    void loadExpertsInfoDataSuccess(ExpertsPersonalPageModel personalPageModel);

    void loadExpertsInfoDataFailed(String msg);

    void likeExpertsFailed(String msg);

    void likeExpertsSuccess();

    void showLikeLoading();

    void hideLikeLoading();
}
