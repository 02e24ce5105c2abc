/*
 * Mosby loading-content-error view contract for UserInfoModel that adds no methods beyond the
 * standard LCE ones.
 */
package com.cyvozo.parents.am.zmcircle.personal.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.zmcircle.personal.model.UserInfoModel;

public interface EditInfoView extends MvpLceView<UserInfoModel> {

}
