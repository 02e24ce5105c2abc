/*
 * Empty Mosby MvpView marker, so a presenter bound to it has no view callbacks to call.
 */
package com.cyvozo.parents.am.zmcircle.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface IPostVideoView extends MvpView {

}
