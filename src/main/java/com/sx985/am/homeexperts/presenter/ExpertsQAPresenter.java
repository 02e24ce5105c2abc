/*
 * Loads one page of expert Q&A data through the API service and sends the result either to the
 * view's load-more callbacks or to its full content display, depending on the isLoadMore flag. A
 * single isLoading flag is shared by every call on this presenter, so a second request is dropped
 * while one is in flight.
 */
package com.sx985.am.homeexperts.presenter;

import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homeexperts.model.ExpertsQAModel;
import com.sx985.am.homeexperts.view.ExpertsQAView;

import java.util.HashMap;

public class ExpertsQAPresenter extends SxBasePresenter<ExpertsQAView>{

    /**
     * Set when a request starts and cleared in onResponseCode, onCompleted and onFailed; onSuccess
     * leaves it set, so a later call goes ahead only after one of those three has run.
     */
    private boolean isLoading = false;

    public void loadExpertsQAData(HashMap<String, Object> map, final boolean pullToRefresh, final boolean isLoadMore) {
        if (isLoading)
            return;
        isLoading = true;
        toSubscribe(getApiService().getExpertsQAData(map), new ZMSx985Subscriber<ExpertsQAModel>() {
            @Override
            protected void onSuccess(ExpertsQAModel expertsQAModels) throws Exception {
                if (isViewAttached()) {
                    // A load-more page goes to loadMoreQADataSuccess as it is; a first or
                    // refreshed page goes through showContent and then setData instead.
                    if (isLoadMore) {
                        getView().loadMoreQADataSuccess(expertsQAModels);
                    } else {
                        getView().showContent();
                        getView().setData(expertsQAModels);
                    }
                }
            }

            @Override
            protected void onResponseCode(int responseCode) {
                isLoading = false;
                if (isViewAttached()) {
                    if (isLoadMore) {
                        getView().loadMoreQADataFailed();
                    } else
                    getView().showError(new Exception("response code " + responseCode), pullToRefresh);
                }
            }

            @Override
            protected void onCompleted() {
                isLoading = false;
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                isLoading = false;
                if (isViewAttached()) {
                    if (isLoadMore) {
                        getView().loadMoreQADataFailed();
                    }else
                    getView().showError(e,pullToRefresh);
                }
            }
        });
    }
}
