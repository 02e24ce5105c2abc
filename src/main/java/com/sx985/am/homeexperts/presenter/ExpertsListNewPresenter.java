/*
 * Drives the new experts list screen. A full load and a load-more share getExpertsListNew,
 * getExpert checks one expert by id before opening their personal page, and followExperts sends a
 * follow action through NetApiWrapper instead of the base API service. The three API-service
 * requests go through toSubscribe, while the follow request subscribes directly and registers its
 * Disposable with addDisposable in onSubscribe. Callbacks check isViewAttached or getView() !=
 * null before touching the view, so results that arrive after detach are dropped.
 */
package com.sx985.am.homeexperts.presenter;

import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homeexperts.model.ExpertExistBean;
import com.sx985.am.homeexperts.model.ExpertsListNewBean;
import com.sx985.am.homeexperts.view.ExpertsListNewView;
import com.cyvozo.parents.am.zmcircle.apiservices.NetApiWrapper;
import com.cyvozo.parents.am.zmcircle.apiservices.ZmTeacherObserver;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class ExpertsListNewPresenter extends SxBasePresenter<ExpertsListNewView> {


    /**
     * The view goes through showLoading, then showContent plus setData on success, showError on a
     * response code or failure, and showContent again on completion.
     */
    public void getExpertsData(HashMap<String,Object> hashMap, boolean pullToRefresh){
        if (isViewAttached()){
            toSubscribe(getApiService().getExpertsListNew(hashMap), new ZMSx985Subscriber<ExpertsListNewBean>() {
                @Override
                protected void onShowLoading() {
                    if (isViewAttached()){
                        getView().showLoading(pullToRefresh);
                    }
                }
                @Override
                protected void onSuccess(ExpertsListNewBean expertsListNewBean) throws Exception {
                    if (isViewAttached()){
                        getView().showContent();
                        getView().setData(expertsListNewBean);
                    }
                }

                @Override
                protected void onResponseCode(int i) {
                    if (isViewAttached()){
                        // The response code itself is not passed on; the view gets an empty
                        // Throwable and a false network flag.
                        getView().showError(new Throwable(),false);
                    }
                }

                @Override
                protected void onCompleted() {
                    if (isViewAttached()) {
                        getView().showContent();
                    }
                }

                @Override
                protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                    if (isViewAttached()){
                        getView().showError(e, isNetWorkError);
                    }
                }
            });

        }
    }


    /**
     * Reports only through expertsMoreDataSuccess and loadMoreFail; a response code and a failure
     * both end in loadMoreFail, so the view cannot tell them apart.
     */
    public void getExpertsMoreData(HashMap<String, Object> hashMap) {
        if (isViewAttached()) {
            toSubscribe(getApiService().getExpertsListNew(hashMap), new ZMSx985Subscriber<ExpertsListNewBean>() {
                @Override
                protected void onSuccess(ExpertsListNewBean expertsListNewBean) throws Exception {
                    if (isViewAttached()) {
                        getView().expertsMoreDataSuccess(expertsListNewBean);
                    }
                }

                @Override
                protected void onResponseCode(int i) {
                    if (isViewAttached()) {
                        getView().loadMoreFail();
                    }
                }

                @Override
                protected void onCompleted() {
                }

                @Override
                protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                    if (isViewAttached()) {
                        getView().loadMoreFail();
                    }
                }
            });
        }
    }

    /**
     * Builds its own map with the single key id, e.g. id 42 gives {id=42}. It subscribes whether
     * or not a view is attached, but each view call inside is still guarded.
     */
    public void getExpert(int id) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("id", id);
        toSubscribe(getApiService().getExpert(maps), new ZMSx985Subscriber<ExpertExistBean>() {
            @Override
            protected void onShowLoading() {
                if (isViewAttached()) {
                    getView().onShowLoading();
                }
            }

            // Pairs with onShowLoading above, so the view's loading indicator is turned off
            // through the same subscriber.
            @Override
            protected void onHideLoading() {
                if (isViewAttached()) {
                    getView().onHideLoading();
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
                if (isViewAttached()) {
                    getView().checkExpertsFailed();
                }
            }
        });
    }

    /**
     * action is passed as is to NetApiWrapper.followExperts, and this presenter gives it no
     * meaning. Loading is shown in doOnSubscribe, so it appears as soon as subscribe runs, before
     * any result arrives.
     */
    public void followExperts(int expertsId, int action) {
        if (isViewAttached()) {
            NetApiWrapper.followExperts(expertsId, action) .doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(@NonNull Disposable disposable) throws Exception {
                    if (getView() != null) {
                        getView().onShowLoading();
                    }
                }
            }) .subscribe(new ZmTeacherObserver<Void>() {

                @Override
                protected void onSuccess(Void aVoid) throws Exception {
                    if (getView() != null) {
                        getView().onFollowUserSuccess();
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    if (getView() != null) {
                        getView().onHideLoading();
                        getView().onFollowUserError(e, isNetWorkError);
                    }
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onComplete() {
                    if (getView() != null) {
                        getView().onHideLoading();
                    }
                }
            });
        }

    }


}
