package com.cyvozo.parents.am.zmcircle.personal.presenter;

import com.zenvevio.lib.common.base.BasePresenter;

/**
 * Holds no logic. The view type is Object, so any view can attach.
 */
public class CustomerServicePresenter extends BasePresenter<Object> {
}
