/*
 * Loads expert articles either as a first page or as an extra page, guarded by the isLoading flag
 * so that a call made while a request is in flight is ignored rather than queued. The loadMore
 * argument picks which view methods receive the result or the failure.
 */
package com.sx985.am.homeexperts.presenter;

import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homeexperts.model.ExpertsArticleModel;
import com.sx985.am.homeexperts.view.ExpertsArticleView;

import java.util.HashMap;

public class ExpertsArticlePresenter extends SxBasePresenter<ExpertsArticleView> {
    /**
     * Set before subscribing and cleared in onResponseCode, onCompleted and onFailed; onSuccess
     * leaves it set, so it stays true until one of those three runs.
     */
    private boolean isLoading = false;

    public void loadArticleData(HashMap<String, Object> hashMap, boolean pullToRefresh, boolean loadMore) {
        // Example: a scroll event and a refresh fire back to back; the second sees isLoading true
        // and returns without sending a request.
        if (!isLoading) {
            isLoading = true;
            toSubscribe(getApiService().getExpertsArticleData(hashMap), new ZMSx985Subscriber<ExpertsArticleModel>() {
                @Override
                protected void onSuccess(ExpertsArticleModel expertsArticleModels) throws Exception {
                    if (isViewAttached()) {
                        if (loadMore) {
                            getView().loadArticleMoreDataSuccess(expertsArticleModels);
                        } else {
                            getView().showContent();
                            getView().setData(expertsArticleModels);

                        }
                    }
                }

                @Override
                protected void onResponseCode(int i) {
                    isLoading = false;
                }

                @Override
                protected void onCompleted() {
                    isLoading = false;
                }

                @Override
                protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                    isLoading = false;
                    if (isViewAttached()) {
                        if (loadMore) {
                            getView().loadArticleMoreDataFailed();
                        } else {
                            // pullToRefresh is passed where other presenters pass the network
                            // flag, so the view gets it as showError's second argument.
                            getView().showError(e, pullToRefresh);
                        }
                    }
                }
            });
        }
    }


}
