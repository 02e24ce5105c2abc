package com.cyvozo.parents.am.zmcircle.personal.presenter;

import com.cyvozo.parents.am.zmcircle.personal.model.ShieldListBean;
import com.cyvozo.parents.am.zmcircle.personal.view.ShieldListView;
import com.zenvevio.lib.common.base.BasePresenter;

/**
 * 黑名单列表
 * No service interface declares the shield (hidden user) list or its removal, and ShieldListBean
 * carries no user id to remove by. loadData therefore reports an error to the view instead of
 * data; getMoreData and removeFromShieldList have no rows to act on and request nothing.
 */
public class ShieldListPresenter extends BasePresenter<ShieldListView> {

    public void loadData(int startIndex, int pageSize, boolean pullToRefresh) {
        if (isViewAttached() && getView() != null) {
            getView().showError(new UnsupportedOperationException("No service declares the shield list"), pullToRefresh);
        }
    }

    public void getMoreData(int startIndex, int pageSize) {
        if (!isViewAttached()) {
            return;
        }
    }

    public void removeFromShieldList(ShieldListBean shieldListBean) {
        if (!isViewAttached()) {
            return;
        }
    }
}
