/*
 * Mosby loading-content-error view for ExpertsPageModel with no extra methods; it uses the same
 * data type as MyQuestionsExpertsView.
 */
package com.sx985.am.homeexperts.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.sx985.am.homeexperts.model.ExpertsPageModel;

public interface MyQuestionsView extends MvpLceView<ExpertsPageModel>{

}
