package com.cyvozo.parents.am.zmcircle.personal.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

/**
 * Raw MvpLceView, so the model passed to setData is typed as Object.
 */
public interface ShieldListView extends MvpLceView {
}
