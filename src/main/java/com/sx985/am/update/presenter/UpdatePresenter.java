package com.sx985.am.update.presenter;

import com.sx985.am.apiservices.rxBase.SxBasePresenter;

/**
 * Declares no members; Object as view type fixes no view.
 */
public class UpdatePresenter extends SxBasePresenter<Object> {
}
