/*
 * Fetches province lists, university-type lists and paged library results through the base
 * presenter's API service, with toSubscribe running each request. Each success goes to its own
 * view method and each failure to onError with the network flag, in both cases only while the view
 * is attached. Response codes and completion are ignored in all four requests. getUniLibList and
 * getUniLibMoreList send the same request and differ only in whether the result goes to the load
 * callback or the load-more callback.
 */
package com.sx985.am.homeUniversity.presenter;

import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homeUniversity.bean.ProvinceBean;
import com.sx985.am.homeUniversity.bean.UniLibraryBean;
import com.sx985.am.homeUniversity.bean.UniTypeBean;
import com.sx985.am.homeUniversity.contract.UniLibContract;

import java.util.HashMap;
import java.util.List;

public class ZmCircleUniLibPresenter extends SxBasePresenter<UniLibContract.View>{

    /**
     * The map goes straight to the API; this presenter adds no keys of its own, so paging and
     * filters are set by the caller.
     */
    public void getProvinceList(HashMap<String, Object> hashMap) {
        toSubscribe(getApiService().getProvinceList(hashMap), new ZMSx985Subscriber<List<ProvinceBean>>() {
            @Override
            protected void onSuccess(List<ProvinceBean> beanList) throws Exception {
                if (isViewAttached()) {
                    getView().loadProvinceListSuccess(beanList);
                }
            }

            // Nothing is done with response codes here or in the other three requests.
            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().onError(isNetWorkError);
                }
            }
        });
    }

    /**
     * The result goes to loadUniTypeSuccess. A failure shares onError with the other three
     * requests, so the callback alone does not tell the view which request failed.
     */
    public void getUniTypeList(HashMap<String, Object> hashMap) {
        toSubscribe(getApiService().getUniTypeList(hashMap), new ZMSx985Subscriber<List<UniTypeBean>>() {
            @Override
            protected void onSuccess(List<UniTypeBean> beanList) throws Exception {
                if (isViewAttached()) {
                    getView().loadUniTypeSuccess(beanList);
                }
            }

            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().onError(isNetWorkError);
                }
            }
        });
    }

    /**
     * Reports to loadUniLibrarySuccess; the page fetched is whatever the caller put in the map.
     */
    public void getUniLibList(HashMap<String, Object> hashMap) {
        toSubscribe(getApiService().getUniLibraryList(hashMap), new ZMSx985Subscriber<UniLibraryBean>() {
            @Override
            protected void onSuccess(UniLibraryBean bean) throws Exception {
                if (isViewAttached()) {
                    getView().loadUniLibrarySuccess(bean);
                }
            }

            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().onError(isNetWorkError);
                }
            }
        });
    }

    /**
     * Unlike getUniLibMoreList in UniversityLibraryPresenter, a failure here goes to the general
     * onError rather than to a load-more callback.
     */
    public void getUniLibMoreList(HashMap<String, Object> hashMap) {
        toSubscribe(getApiService().getUniLibraryList(hashMap), new ZMSx985Subscriber<UniLibraryBean>() {
            @Override
            protected void onSuccess(UniLibraryBean beanList) throws Exception {
                if (isViewAttached()) {
                    getView().loadMoreUniLibrarySuccess(beanList);
                }
            }

            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().onError(isNetWorkError);
                }
            }
        });
    }
}
