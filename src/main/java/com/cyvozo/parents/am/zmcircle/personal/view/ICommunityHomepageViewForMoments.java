/*
 * Plain MvpView contract that receives MomentsPersonPageInfo through setData and declares its own
 * loading pair.
 */
package com.cyvozo.parents.am.zmcircle.personal.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.cyvozo.parents.am.zmcircle.personal.model.MomentsPersonPageInfo;

public interface ICommunityHomepageViewForMoments extends MvpView {

    void setData(MomentsPersonPageInfo data);

    void showLoading();

    void hideLoading();

}
