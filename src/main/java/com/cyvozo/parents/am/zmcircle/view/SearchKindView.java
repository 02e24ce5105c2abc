/*
 * Mosby LCE view contract over SearchKindModel that adds paged loading to the follow, fabulous,
 * report and report-list callbacks and loading toggles also found in MySearchView.
 */
package com.cyvozo.parents.am.zmcircle.view;

import android.view.View;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.zmcircle.model.ReportModel;
import com.cyvozo.parents.am.zmcircle.model.SearchKindModel;
import com.cyvozo.parents.am.zmcircle.model.SearchResultItemInfo;

import java.util.List;

public interface SearchKindView extends MvpLceView<SearchKindModel> {
    /**
     * Overloads the inherited one-argument setData from MvpLceView with a String key, so
     * implementers must provide both versions; the presenter decides which one it calls.
     */
    public void setData(SearchKindModel searchKindModel, String key);

    /**
     * Appends a further page, while setData replaces the content; loadMoreError reports a failed
     * page without going through the LCE error state.
     */
    public void setMoreData(SearchKindModel searchKindModel);

    public void loadMoreError();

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
