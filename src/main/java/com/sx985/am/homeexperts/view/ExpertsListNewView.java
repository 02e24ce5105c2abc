/*
 * Mosby loading-content-error view for ExpertsListNewBean; after the first load it reports
 * load-more results, an expert-check failure, follow success or error with a checked flag, its own
 * loading overlay, and the jump to an expert page.
 */
package com.sx985.am.homeexperts.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.sx985.am.homeexperts.model.ExpertExistBean;
import com.sx985.am.homeexperts.model.ExpertsListNewBean;

public interface ExpertsListNewView extends MvpLceView<ExpertsListNewBean> {
     void expertsMoreDataSuccess(ExpertsListNewBean expertsListNewBean);

    void checkExpertsFailed();

    void loadMoreFail();

    void onFollowUserSuccess();

    void onFollowUserError(Throwable e, boolean isChecked);

    void onShowLoading();

    void onHideLoading();

    void goExpertsPersonal(ExpertExistBean expertExistBean);
}
