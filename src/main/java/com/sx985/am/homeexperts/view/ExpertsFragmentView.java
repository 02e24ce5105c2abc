/*
 * Mosby loading-content-error view for ExpertsPageModel that adds an unread question count, a
 * check-loading indicator pair, and goExpertsPersonal taking an ExpertExistBean.
 */
package com.sx985.am.homeexperts.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.sx985.am.homeexperts.model.ExpertExistBean;
import com.sx985.am.homeexperts.model.ExpertsPageModel;

public interface ExpertsFragmentView extends MvpLceView<ExpertsPageModel> {

    void setUnReadQuesitonMessage(int count);

    void showCheckExistLoading();

    void hideCheckExistLoading();

    void goExpertsPersonal(ExpertExistBean expertExistBean);
}
