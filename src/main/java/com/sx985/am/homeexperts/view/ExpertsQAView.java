/*
 * Mosby loading-content-error view for ExpertsQAModel, plus success and failure callbacks for
 * loading a further page.
 */
package com.sx985.am.homeexperts.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.sx985.am.homeexperts.model.ExpertsQAModel;

public interface ExpertsQAView extends MvpLceView<ExpertsQAModel> {
    void loadMoreQADataSuccess(ExpertsQAModel expertsQAModel);

    void loadMoreQADataFailed();
}
