package com.cyvozo.parents.am.zmcircle.personal.presenter;

import com.zenvevio.lib.common.base.BasePresenter;

/**
 * Adds nothing to BasePresenter, and its view type is plain Object.
 */
public class ViewHeadPresenter extends BasePresenter<Object> {
}
