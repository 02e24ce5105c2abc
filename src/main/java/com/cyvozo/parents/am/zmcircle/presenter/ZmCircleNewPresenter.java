/*
 * Asks NetApiWrapper for the plate list and passes each stage of that request to the attached
 * IZmCircleNewView: showLoading at subscribe, setData on success, onError on failure and
 * hideLoading on completion. Each callback reads getView() again and skips the call when it is
 * null, so a view that detaches while the request runs gets no call. The subscription goes to
 * BasePresenter through addDisposable.
 */
package com.cyvozo.parents.am.zmcircle.presenter;

import com.cyvozo.parents.am.zmcircle.apiservices.NetApiWrapper;
import com.cyvozo.parents.am.zmcircle.apiservices.ZmTeacherObserver;
import com.cyvozo.parents.am.zmcircle.circle.view.IZmCircleNewView;
import com.cyvozo.parents.am.zmcircle.homepage.model.SectionModels;
import com.zenvevio.lib.common.base.BasePresenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Presenter of the "new" page: loads the section list that becomes its tabs. Loading shows at
 * subscribe and hides on completion; a failure goes to onError, which hides it too.
 */
public class ZmCircleNewPresenter extends BasePresenter<IZmCircleNewView> {

    /**
     * 获取板块列表
     */
    public void loadData() {
        // With no view attached nothing is requested, so the view never enters a loading state.
        if (isViewAttached()) {
            NetApiWrapper.getPlateList()
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            // doOnSubscribe runs when the request is subscribed, before any result
                            // can arrive, so loading is shown before setData or onError.
                            if (getView() != null) {
                                getView().showLoading();
                            }
                        }
                    })
                    .subscribe(new ZmTeacherObserver<SectionModels>() {
                        @Override
                        protected void onSuccess(SectionModels data) throws Exception {
                            if (getView() != null) {
                                getView().setData(data);
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            if (getView() != null) {
                                getView().onError();
                            }
                        }

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            // super.onSubscribe is not called here; the only handling of the
                            // Disposable is to register it with the presenter.
                            addDisposable(d);
                        }

                        @Override
                        public void onComplete() {
                            if (getView() != null) {
                                getView().hideLoading();
                            }
                        }
                    });
        }
    }
}
