package com.cyvozo.parents.am.zmcircle.presenter;

import com.zenvevio.lib.common.base.BasePresenter;

/**
 * Typed on Object, so it adds no members and no view contract.
 */
public class ImageBrowsePresenter extends BasePresenter<Object> {
}
