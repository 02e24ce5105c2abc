/*
 * Binds BasePresenter to NotifyListView and declares no members of its own.
 */
package com.cyvozo.parents.am.zmcircle.presenter;

import com.cyvozo.parents.am.zmcircle.view.NotifyListView;
import com.zenvevio.lib.common.base.BasePresenter;

public class NotifyListPresenter extends BasePresenter<NotifyListView> {
}
