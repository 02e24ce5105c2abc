package com.sx985.am.usercenter.personalinfo.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.zmcircle.personal.model.PersonalEditInfos;

/**
 * Profile edit screen: LCE over PersonalEditInfos, plus the save result and hiding the loading.
 */
public interface IPersonalInfoView extends MvpLceView<PersonalEditInfos> {

    void saveInfoSuccess();

    void hidenLoding();
}
