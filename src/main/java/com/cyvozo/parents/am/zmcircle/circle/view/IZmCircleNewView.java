/*
 * Callbacks for the new circle host screen: loading indicator, an error with no detail, and the
 * loaded SectionModels.
 */
package com.cyvozo.parents.am.zmcircle.circle.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.cyvozo.parents.am.zmcircle.homepage.model.SectionModels;

public interface IZmCircleNewView extends MvpView {

    void onError();

    void setData(SectionModels sectionModels);

    void showLoading();

    void hideLoading();
}
