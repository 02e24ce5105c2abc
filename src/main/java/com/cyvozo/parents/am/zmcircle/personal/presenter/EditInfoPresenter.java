/*
 * Puts the attached EditInfoView into its loading state, passing pullToRefresh through.
 * getUserInfo makes no request.
 */
package com.cyvozo.parents.am.zmcircle.personal.presenter;

import com.cyvozo.parents.am.zmcircle.personal.view.EditInfoView;
import com.zenvevio.lib.common.base.BasePresenter;

public class EditInfoPresenter extends BasePresenter<EditInfoView> {
    public void getUserInfo(int userId, boolean pullToRefresh) {
        if (getView() != null) {
            getView().showLoading(pullToRefresh);
        }

    }

}
