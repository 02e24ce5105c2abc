package com.cyvozo.parents.am.zmcircle.presenter;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.zenvevio.lib.common.base.BasePresenter;

/**
 * Typed on the plain MvpView, so it adds no members and no view contract.
 */
public class ImageBrowsePresenter extends BasePresenter<MvpView> {
}
