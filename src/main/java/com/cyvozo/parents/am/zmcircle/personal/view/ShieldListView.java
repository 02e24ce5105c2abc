package com.cyvozo.parents.am.zmcircle.personal.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.zmcircle.personal.model.ShieldListModel;

/**
 * LCE view over ShieldListModel.
 */
public interface ShieldListView extends MvpLceView<ShieldListModel> {
}
