/*
 * Mosby loading-content-error view contract for PersonalEditInfos that adds a call to hide loading
 * and a save callback to the standard LCE methods.
 */
package com.cyvozo.parents.am.zmcircle.personal.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.zmcircle.personal.model.PersonalEditInfos;

public interface EditInfoActivityView extends MvpLceView<PersonalEditInfos> {

    void hidenLoding();

    void showSave();
}
