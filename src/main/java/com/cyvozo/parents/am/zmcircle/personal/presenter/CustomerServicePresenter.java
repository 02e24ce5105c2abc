package com.cyvozo.parents.am.zmcircle.personal.presenter;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.zenvevio.lib.common.base.BasePresenter;

/**
 * Holds no logic. The view type is plain MvpView, so any view can attach.
 */
public class CustomerServicePresenter extends BasePresenter<MvpView> {
}
