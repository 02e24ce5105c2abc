/*
 * Presenter for the evaluation home view, with no members of its own.
 */
package com.sx985.am.careerevaluate.presenter;

import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.careerevaluate.view.CareerEvaluateHomeView;

public class CareerEvaluateHomePresenter extends SxBasePresenter<CareerEvaluateHomeView> {
}
