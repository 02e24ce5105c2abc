/*
 * Mosby loading-content-error view for ExpertsArticleModel; the two added callbacks report whether
 * fetching another page of articles succeeded or failed.
 */
package com.sx985.am.homeexperts.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.sx985.am.homeexperts.model.ExpertsArticleModel;

public interface ExpertsArticleView extends MvpLceView<ExpertsArticleModel>{
    void loadArticleMoreDataSuccess(ExpertsArticleModel expertsArticleModel);

    void loadArticleMoreDataFailed();
}
