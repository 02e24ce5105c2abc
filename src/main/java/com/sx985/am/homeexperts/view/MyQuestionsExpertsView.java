/*
 * Mosby loading-content-error view bound to ExpertsPageModel, adding no methods of its own.
 */
package com.sx985.am.homeexperts.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.sx985.am.homeexperts.model.ExpertsPageModel;

public interface MyQuestionsExpertsView extends MvpLceView<ExpertsPageModel> {
}
