/*
 * Backs an experts list behind ExpertsListContract.view with a first load, a load-more and an
 * existence check for one expert. Both list loads call getExpertsList with the caller's map and
 * report to separate success methods, while failures from either go to showFail. getExpert wraps
 * the id in a map, shows its own check-exist loading indicator, and opens the personal page
 * through goExpertsPersonal on success.
 */
package com.sx985.am.homeexperts.presenter;

import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homeexperts.model.ExpertExistBean;
import com.sx985.am.homeexperts.model.ExpertsListBean;
import com.sx985.am.homeexperts.view.ExpertsListContract;

import java.util.HashMap;

public class ExpertsListPresenter extends SxBasePresenter<ExpertsListContract.view> {


    /**
     * Subscribes without an isViewAttached check and with no loading callback; the view only hears
     * back on success, a response code or a failure.
     */
    public void getExpertsData(HashMap<String,Object> hashMap){
        toSubscribe(getApiService().getExpertsList(hashMap), new ZMSx985Subscriber<ExpertsListBean>() {
            @Override
            protected void onSuccess(ExpertsListBean expertsListBean) throws Exception {
                if (isViewAttached()){
                    getView().expertsDataSuccess(expertsListBean);
                }
            }

            @Override
            protected void onResponseCode(int i) {
                if (isViewAttached()) {
                    // A response code is reported as showFail(false), a non-network failure, while
                    // onFailed passes the real network flag.
                    getView().showFail(false);
                }
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().showFail(isNetWorkError);
                }
            }
        });
    }

    /**
     * Sends the same request as getExpertsData, so the caller's map alone decides which page is
     * fetched; only the success method differs.
     */
    public void getExpertsMoreData(HashMap<String, Object> hashMap) {
        toSubscribe(getApiService().getExpertsList(hashMap), new ZMSx985Subscriber<ExpertsListBean>() {
            @Override
            protected void onSuccess(ExpertsListBean expertsListBean) throws Exception {
                if (isViewAttached()) {
                    getView().expertsMoreDataSuccess(expertsListBean);
                }
            }

            @Override
            protected void onResponseCode(int i) {
                if (isViewAttached()) {
                    getView().showFail(false);
                }
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().showFail(isNetWorkError);
                }
            }
        });
    }

    /**
     * Example: id 7 sends {id=7}. Only success reaches the view; response codes and failures make
     * no view call.
     */
    public void getExpert(int id) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("id", id);
        toSubscribe(getApiService().getExpert(maps), new ZMSx985Subscriber<ExpertExistBean>() {
            @Override
            protected void onShowLoading() {
                if (isViewAttached()) {
                    getView().showCheckExistLoading();
                }
            }

            @Override
            protected void onHideLoading() {
                if (isViewAttached()) {
                    getView().hideCheckExistLoading();
                }
            }

            @Override
            protected void onSuccess(ExpertExistBean expertExistBean) throws Exception {
                if (isViewAttached()) {
                    getView().goExpertsPersonal(expertExistBean);
                }
            }

            @Override
            protected void onResponseCode(int i) {

            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }
}
