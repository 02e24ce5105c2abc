/*
 * View contract that receives an InstitutionModel and then shows either the content or the
 * Throwable error.
 */
package com.sx985.am.homeUniversity.contract;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.sx985.am.homeUniversity.bean.InstitutionModel;

public interface InstitutionView extends MvpView {
    void setData(InstitutionModel institutionModel);
    void showContent();
    void showError(Throwable e);
}
