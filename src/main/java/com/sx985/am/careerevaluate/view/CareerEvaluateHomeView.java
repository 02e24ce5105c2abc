/*
 * View interface for the evaluation home screen, declaring no methods.
 */
package com.sx985.am.careerevaluate.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface CareerEvaluateHomeView extends MvpView {
}
