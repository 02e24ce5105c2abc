package com.cyvozo.parents.am.zmcircle.presenter;

import com.cyvozo.parents.am.zmcircle.circle.view.ITeachersCircleView;
import com.zenvevio.lib.common.base.BasePresenter;

/**
 * Presenter of the circle's outer page. The page only switches between the new and follow lists,
 * so it makes no requests of its own.
 */
public class TeachersCirclePresenter extends BasePresenter<ITeachersCircleView> {
}
