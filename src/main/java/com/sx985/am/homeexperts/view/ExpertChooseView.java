/*
 * Mosby loading-content-error view for an ExpertChooseBean, with extra callbacks for when a
 * further page arrives or fails to load.
 */
package com.sx985.am.homeexperts.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.sx985.am.homeexperts.model.ExpertChooseBean;

public interface ExpertChooseView extends MvpLceView<ExpertChooseBean>{
    void loadMoreSuccess(ExpertChooseBean loadProfessionBeans);

    void loadMoreFail();
}
