package com.sx985.am.update.presenter;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.sx985.am.apiservices.rxBase.SxBasePresenter;

/**
 * Declares no members; MvpView as view type fixes no view.
 */
public class UpdatePresenter extends SxBasePresenter<MvpView> {
}
