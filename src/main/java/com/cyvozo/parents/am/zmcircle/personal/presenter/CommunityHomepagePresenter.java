/*
 * Loads the user's personal info and uploads selected pictures for the community homepage,
 * reporting to ICommunityHomepageView. Both requests run only while a view is attached, call
 * showLoading when subscribed, and pass their subscription to addDisposable. loadData clears
 * loading on completion or on failure. uploadPicture clears it only on failure, so on success
 * onUploadPictureSuccess is the view's only signal that the upload finished.
 */
package com.cyvozo.parents.am.zmcircle.personal.presenter;

import com.cyvozo.parents.am.zmcircle.apiservices.NetApiWrapper;
import com.cyvozo.parents.am.zmcircle.apiservices.ZmTeacherObserver;
import com.cyvozo.parents.am.zmcircle.model.UploadPictureModel;
import com.cyvozo.parents.am.zmcircle.personal.model.PersonalModel;
import com.cyvozo.parents.am.zmcircle.personal.view.ICommunityHomepageView;
import com.zenvevio.lib.common.base.BasePresenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class CommunityHomepagePresenter extends BasePresenter<ICommunityHomepageView> {


    public void loadData() {
        if (isViewAttached()) {
            NetApiWrapper.getPersonalInfo()
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            if (getView() != null) {
                                getView().showLoading();
                            }
                        }
                    }).subscribe(new ZmTeacherObserver<PersonalModel>() {
                @Override
                protected void onSuccess(PersonalModel data) throws Exception {
                    // setData runs before hideLoading in onComplete, so the data is in place when
                    // loading ends. On error RxJava skips onComplete, and onFailure hides loading
                    // instead.
                    if (getView() != null) {
                        getView().setData(data);
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    if (getView() != null) {
                        getView().hideLoading();
                    }
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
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

    public void getSignRecords(String dateTime) {

    }

    /**
     * 上传图片
     *
     * @param selectPhotos
     * @param pullToRefresh
     */
    public void uploadPicture(ArrayList<String> selectPhotos, final boolean pullToRefresh) {
        if (isViewAttached()) {
            // The list is passed to uploadPicture as given, and the same argument-free showLoading
            // as loadData is used, so the view cannot tell an upload from a reload by its loading
            // state.
            NetApiWrapper.uploadPicture(selectPhotos)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            if (getView() != null) {
                                getView().showLoading();
                            }
                        }
                    }).subscribe(new ZmTeacherObserver<UploadPictureModel>() {
                @Override
                protected void onSuccess(UploadPictureModel data) throws Exception {
                    getView().onUploadPictureSuccess(data);
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    if (getView() != null) {
                        // hideLoading runs before onEditCoverError, so the view has already left
                        // the loading state when it handles the error; isNetWorkError is passed
                        // through unchanged.
                        getView().hideLoading();
                        getView().onEditCoverError(e,isNetWorkError);
                    }
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
}
