/*
 * Mosby loading-content-error view for ExpertsQAModel that also receives an
 * ExpertsPersonalPageModel through setPersonalPageModel, plus success and failure callbacks for
 * loading further pages.
 */
package com.sx985.am.homeexperts.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.sx985.am.homeexperts.model.ExpertsPersonalPageModel;
import com.sx985.am.homeexperts.model.ExpertsQAModel;

public interface ExpertsQaViewNew extends MvpLceView<ExpertsQAModel> {

    void setPersonalPageModel(ExpertsPersonalPageModel personalPageModel);

    void loadMoreQADataFailed();

    void loadMoreQADataSuccess(ExpertsQAModel expertsQAModel);
}
