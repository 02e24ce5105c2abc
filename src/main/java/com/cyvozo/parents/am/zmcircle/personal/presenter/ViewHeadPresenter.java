package com.cyvozo.parents.am.zmcircle.personal.presenter;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.zenvevio.lib.common.base.BasePresenter;

/**
 * Adds nothing to BasePresenter, and its view type is plain MvpView.
 */
public class ViewHeadPresenter extends BasePresenter<MvpView> {
}
