/*
 * Mosby LCE view contract over SearchKindModel with success and failure callbacks for following,
 * fabulous, reporting a topic and loading the report list, plus loading toggles. It holds the same
 * callbacks as SearchKindView but has no paging methods.
 */
package com.cyvozo.parents.am.zmcircle.view;

import android.view.View;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.zmcircle.model.ReportModel;
import com.cyvozo.parents.am.zmcircle.model.SearchKindModel;
import com.cyvozo.parents.am.zmcircle.model.SearchResultItemInfo;

import java.util.List;

public interface MySearchView extends MvpLceView<SearchKindModel> {
    /**
     * Receives a View together with the SearchResultItemInfo that the follow applied to.
     */
    public void onFollowSuccess(View view, SearchResultItemInfo resultItemInfo);

    public void onFollowError();

    public void onShowLoading();

    public void onHideLoading();

    public void onFabulousSuccess();

    public void onFabulousError(Throwable throwable, boolean pullToRefresh);

    public void onReportTopicSuccess();

    public void onReportTopicError(Throwable throwable, boolean pullToRefresh);

    void onGetReportList(List<ReportModel> data);

    void onGetReportListError(Throwable throwable, boolean pullToRefresh);
}
