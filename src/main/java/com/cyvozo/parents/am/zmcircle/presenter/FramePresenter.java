/*
 * Presenter for an IFrameView whose one method, checkHomePageMessage, makes its view-attached
 * checks and performs no further work.
 */
package com.cyvozo.parents.am.zmcircle.presenter;

import com.cyvozo.parents.am.zmcircle.view.IFrameView;
import com.zenvevio.lib.common.base.BasePresenter;

public class FramePresenter extends BasePresenter<IFrameView> {

    /**
     * 检查主页消息
     */
    public void checkHomePageMessage() {
        if (isViewAttached()) {
            if (isViewAttached()) {
            }

        }
    }
}
