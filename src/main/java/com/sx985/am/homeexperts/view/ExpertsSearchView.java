/*
 * Plain MvpView for expert search: the first search and each further page report either an
 * ExpertChooseBean on success or a bare failure.
 */
package com.sx985.am.homeexperts.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.sx985.am.homeexperts.model.ExpertChooseBean;

public interface ExpertsSearchView extends MvpView {
    void onSearchSuccess(ExpertChooseBean expertChooseBean);
    void onSearchFailed();
    void onSearchLoadMoreFailed();
    void onSearchLoadMoreSuccess(ExpertChooseBean expertChooseBean);
}
