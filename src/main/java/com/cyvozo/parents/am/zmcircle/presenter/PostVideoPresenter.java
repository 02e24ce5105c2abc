package com.cyvozo.parents.am.zmcircle.presenter;

import com.cyvozo.parents.am.zmcircle.view.IPostVideoView;
import com.zenvevio.lib.common.base.BasePresenter;

/**
 * The recording screen makes no requests; the presenter only carries the base dispose().
 */
public class PostVideoPresenter extends BasePresenter<IPostVideoView> {
}
