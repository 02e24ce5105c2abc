package com.cyvozo.parents.am.zmcircle.circle.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * 老师圈
 */
public interface ITeachersCircleView extends MvpView {

}
