/*
 * Loads university library data for a view and forwards each result only while the view is still
 * attached, so a detached screen gets no callbacks. getFirstEnterData chains two requests: it
 * fetches the user's province, stores it and writes it into the caller's query map, then requests
 * the library list with that same map. getUniLibList and getUniLibMoreList send the same list
 * request but report to the first-load and load-more callbacks respectively. followUser and
 * getUniLibBatch are separate single requests, each handed to addDisposable or toSubscribe from
 * the base presenter.
 */
package com.sx985.am.homeUniversity.presenter;

import android.content.Context;

import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.rxBase.Sx985Subscriber;
import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.homeUniversity.bean.UniBatchBean;
import com.sx985.am.homeUniversity.bean.UniLibraryBean;
import com.sx985.am.homeUniversity.bean.UserInfoBean;
import com.sx985.am.homeUniversity.contract.UniLibContractNew;
import com.sx985.am.register.bean.ResponseBean;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UniversityLibraryPresenter extends SxBasePresenter<UniLibContractNew.View> {

    /**
     * Both maps belong to the caller. hashMap is changed in place and keeps the province keys
     * after the call, so later list requests built from the same map stay filtered by that
     * province. context may be null, in which case the province is simply not stored.
     */
    public void getFirstEnterData(Context context,HashMap<String, Object> idMap, HashMap<String, Object> hashMap) {


        addDisposable(NetworkWrapperAppLib.getUserProvince(idMap)
                .compose(new ObservableTransformer<UserInfoBean, UniLibraryBean>() {
                    @Override
                    public ObservableSource<UniLibraryBean> apply(Observable<UserInfoBean> upstream) {
                        // flatMap makes the list request wait for the province response and take
                        // its place, so the subscriber below only ever receives UniLibraryBean
                        // values.
                        return upstream.flatMap(new Function<UserInfoBean, ObservableSource<UniLibraryBean>>() {
                            @Override
                            public ObservableSource<UniLibraryBean> apply(UserInfoBean userInfoBean) throws Exception {

                                    //存储sp
                                    if(context!=null){
                                        // The province is the text before the first comma of the
                                        // area, trimmed: an area of "A, B" gives "A", and an area
                                        // with no comma is used whole.
                                        PreferencesUtils.putString(context,"userProvince",userInfoBean.getArea().split(",")[0].trim());

                                    }

                                // The province goes into the map twice, once as a plain string
                                // here and once as a one-element list under provinceIds below.
                                hashMap.put("province", userInfoBean.getArea().split(",")[0].trim());

                                List<String> provinceIds = new ArrayList<>();
                                provinceIds.add(userInfoBean.getArea().split(",")[0].trim());
                                hashMap.put("provinceIds", provinceIds);

                                if (isViewAttached()) {
                                    // The view gets the default province before the list request
                                    // is made, so it can show the chosen filter ahead of the
                                    // results.
                                    getView().setDefaultProvince(userInfoBean.getArea().split(",")[0].trim());
                                }
                                return NetworkWrapperAppLib.getUniLibraryList(hashMap);
                            }
                        });
                    }
                })
                .subscribeWith(new Sx985Subscriber<UniLibraryBean>() {
                    @Override
                    public void onNext(UniLibraryBean userInfoBean) {
                        if (isViewAttached()) {
                            getView().loadUniLibrarySuccess(userInfoBean);
                        }
                    }

                    // A code passed to onResponseCode produces no view callback on first entry,
                    // while getUniLibList reports the same case as onError(false).
                    @Override
                    protected void onResponseCode(int code) {
                    }

                    @Override
                    protected void onCompleted() {

                    }

                    // Errors from either request in the chain arrive here; a failed province
                    // lookup ends the stream before the list request is ever sent.
                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()) {
                            getView().onError(isNetWorkError);
                        }
                    }
                }));
    }

    /**
     * Sends the caller's map unchanged and reports to loadUniLibrarySuccess, the same callback
     * that getFirstEnterData uses.
     */
    public void getUniLibList(HashMap<String, Object> hashMap) {
        addDisposable(NetworkWrapperAppLib.getUniLibraryList(hashMap)
                .subscribeWith(new Sx985Subscriber<UniLibraryBean>() {
                    @Override
                    public void onNext(UniLibraryBean provinceBeans) {
                        if (isViewAttached()) {
                            getView().loadUniLibrarySuccess(provinceBeans);
                        }
                    }

                    // A response code is passed to the view as a non-network error.
                    @Override
                    protected void onResponseCode(int code) {
                        if (isViewAttached()) {
                            getView().onError(false);
                        }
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
                }));
    }

    /**
     * type and position are not sent to the server; they are handed back unchanged to
     * onFollowSuccess so the view knows which item and which action the response belongs to.
     */
    public void followUser(HashMap<String,Object> paramsMap, int type, int position){

        toSubscribe(NetworkWrapperAppLib.followUser(paramsMap), new ZMSx985Subscriber<ResponseBean>() {

            // Progress is shown through the view, but it is hidden through the application-wide
            // hideLoading.
            @Override
            protected void onShowLoading() {
                if (isViewAttached()){
                    getView().showFollowProgress();
                }
            }

            @Override
            protected void onHideLoading() {
                Sx985MainApplication.hideLoading();
            }

            @Override
            protected void onSuccess(ResponseBean responseBean) throws Exception {

                if (isViewAttached()){
                    getView().onFollowSuccess(type,position);
                }
            }

            @Override
            protected void onResponseCode(int code) {
            }

            @Override
            protected void onCompleted() {
            }

            // Failures and response codes produce no view callback, so the view hears back only
            // through onFollowSuccess.
            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
            }
        });
    }

    /**
     * Same request as getUniLibList, but both a failure and a response code go to onMoreError with
     * no network flag, keeping load-more errors apart from full-screen errors.
     */
    public void getUniLibMoreList(HashMap<String, Object> hashMap) {
        addDisposable(NetworkWrapperAppLib.getUniLibraryList(hashMap)
                .subscribeWith(new Sx985Subscriber<UniLibraryBean>() {
                    @Override
                    public void onNext(UniLibraryBean provinceBeans) {
                        if (isViewAttached()) {
                            getView().loadMoreUniLibrarySuccess(provinceBeans);
                        }
                    }

                    @Override
                    protected void onResponseCode(int code) {
                        if (isViewAttached()) {
                            getView().onMoreError();
                        }
                    }

                    @Override
                    protected void onCompleted() {

                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {

                        if (isViewAttached()) {
                            getView().onMoreError();
                        }
                    }
                }));
    }
    /**
     * Takes no parameters. Only a successful result reaches the view, because the onResponseCode
     * and onFailed handlers below do nothing.
     */
    public void getUniLibBatch() {
        addDisposable(NetworkWrapperAppLib.getUniLibBatch()
                .subscribeWith(new Sx985Subscriber<List<UniBatchBean>>() {
                    @Override
                    public void onNext(List<UniBatchBean> provinceBeans) {
                        if (isViewAttached()) {
                            getView().loadUniLibBatchSuccess(provinceBeans);
                        }
                    }

                    @Override
                    protected void onResponseCode(int code) {
                        if (isViewAttached()) {
                        }
                    }

                    @Override
                    protected void onCompleted() {

                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {

                        if (isViewAttached()) {
                        }
                    }
                }));
    }
}
