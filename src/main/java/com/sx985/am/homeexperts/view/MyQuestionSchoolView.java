/*
 * Mosby loading-content-error view for MyQuestionSchoolModel, with no methods beyond the standard
 * ones.
 */
package com.sx985.am.homeexperts.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.sx985.am.homeexperts.model.MyQuestionSchoolModel;

public interface MyQuestionSchoolView extends MvpLceView<MyQuestionSchoolModel> {
}
