/*
 * Loads an expert's personal page and then their Q&A list as one chained request, with a separate
 * method for fetching further Q&A pages. The first method hands the personal-page model to the
 * view from inside a flatMap before it starts the Q&A request, so the view always gets that model
 * before setData. Later pages go through loadExpertsQaMoreData, whose results use the view's
 * load-more callbacks rather than showContent and showError.
 */
package com.sx985.am.homeexperts.presenter;

import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.rxBase.Sx985Subscriber;
import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homeexperts.model.ExpertsPersonalPageModel;
import com.sx985.am.homeexperts.model.ExpertsQAModel;
import com.sx985.am.homeexperts.view.ExpertsQaViewNew;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.util.HashMap;

public class ExpertsQaPresenterNew extends SxBasePresenter<ExpertsQaViewNew> {

    /**
     * map queries the personal page and qaMap the first Q&A page; qaMap is final because the
     * flatMap function reads it when the first response arrives, not when this method runs.
     */
    public void loadExpertsQAData(HashMap<String, Object> map, final HashMap<String, Object> qaMap, final boolean pullToRefresh) {
        addDisposable(NetworkWrapperAppLib.getExpertsData(map).compose(new ObservableTransformer<ExpertsPersonalPageModel, ExpertsQAModel>() {
            @Override
            public ObservableSource<ExpertsQAModel> apply(Observable<ExpertsPersonalPageModel> upstream) {
                return upstream.flatMap(new Function<ExpertsPersonalPageModel, ObservableSource<ExpertsQAModel>>() {
                    @Override
                    public ObservableSource<ExpertsQAModel> apply(ExpertsPersonalPageModel expertsPersonalPageModel) throws Exception {
                        if (isViewAttached())
                            getView().setPersonalPageModel(expertsPersonalPageModel);
                        // If the first request errors, this function never runs and the error goes
                        // straight to the subscriber, so no Q&A request is made.
                        return NetworkWrapperAppLib.getExpertsQaData(qaMap);
                    }
                });
            }
        }).subscribeWith(new Sx985Subscriber<ExpertsQAModel>() {
            @Override
            public void onNext(ExpertsQAModel expertsQAModel) {
                if (isViewAttached()) {
                    getView().showContent();
                    getView().setData(expertsQAModel);
                }
            }

            @Override
            protected void onResponseCode(int responseCode) {
                if (isViewAttached()) {
                    // A bad response code is reported to the view with a new Throwable that
                    // carries no message.
                    getView().showError(new Throwable(), pullToRefresh);
                }
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().showError(e, pullToRefresh);
                }
            }
        }));
    }

    public void loadExpertsQaMoreData(HashMap<String, Object> map) {
        // Each call starts its own request; results never reach showContent or showError, so a
        // failed extra page only reaches loadMoreQADataFailed.
        toSubscribe(getApiService().getExpertsQAData(map), new ZMSx985Subscriber<ExpertsQAModel>() {
            @Override
            protected void onSuccess(ExpertsQAModel expertsQAModels) throws Exception {
                if (isViewAttached()) {
                    getView().loadMoreQADataSuccess(expertsQAModels);
                }
            }

            @Override
            protected void onResponseCode(int responseCode) {
                if (isViewAttached()) {
                    getView().loadMoreQADataFailed();
                }
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().loadMoreQADataFailed();
                }
            }
        });
    }
}
