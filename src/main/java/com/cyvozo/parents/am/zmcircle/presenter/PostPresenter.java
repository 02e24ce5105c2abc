/*
 * Runs the posting screen's network steps and reports each outcome to the attached view: fetching
 * the section list, uploading the chosen picture paths, then sending the topic. The upload and the
 * post form one sequence across two calls. Loading is shown when the upload is subscribed and is
 * not hidden on upload success, so the indicator stays up until postTopic completes or fails. Each
 * method sends nothing if no view is attached at the moment it is called.
 */
package com.cyvozo.parents.am.zmcircle.presenter;

import com.cyvozo.parents.am.zmcircle.apiservices.NetApiWrapper;
import com.cyvozo.parents.am.zmcircle.apiservices.ZmTeacherObserver;
import com.cyvozo.parents.am.zmcircle.homepage.model.SectionModels;
import com.cyvozo.parents.am.zmcircle.model.UploadPictureModel;
import com.cyvozo.parents.am.zmcircle.view.IPostView;
import com.zenvevio.lib.common.base.BasePresenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the posting screen: loads the section list for the section dialog, uploads the
 * compressed pictures and posts the topic. It follows TopicDraftPresenter: every subscription goes
 * to addDisposable, and each view call is null-checked because the view can detach while a call is
 * in flight.
 */
public class PostPresenter extends BasePresenter<IPostView> {

    /**
     * 获取板块列表
     */
    public void loadData(final boolean pullToRefresh) {
        // The section list is fetched with no loading indicator, so a slow response shows nothing
        // until setData or onError.
        if (isViewAttached())
            NetApiWrapper.getPlateList()
                    .subscribe(new ZmTeacherObserver<SectionModels>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        protected void onSuccess(SectionModels data) throws Exception {
                            if (getView() != null)
                                getView().setData(data);
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            // Section-list failures go to the same onError as upload failures, so
                            // the view cannot tell the two apart by the callback alone.
                            if (getView() != null)
                                getView().onError(e, isNetWorkError);
                        }
                    });
    }

    /**
     * 上传图片
     */
    public void uploadPicture(ArrayList<String> selectPhotos, boolean pullToRefresh) {
        // The photo paths are passed to the upload as given; an empty or null list is not screened
        // here.
        if (isViewAttached())
            NetApiWrapper.uploadPicture(selectPhotos)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            // Loading appears as soon as the upload is subscribed, before any
                            // response arrives.
                            if (getView() != null)
                                getView().showLoading();
                        }
                    })
                    .subscribe(new ZmTeacherObserver<UploadPictureModel>() {
                        @Override
                        protected void onSuccess(UploadPictureModel data) throws Exception {
                            // Loading stays on: the view posts the topic next.
                            if (getView() != null)
                                getView().onUploadPictureSuccess(data);
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            // The view's onError hides loading itself.
                            if (getView() != null)
                                getView().onError(e, isNetWorkError);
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

    /**
     * 发帖
     */
    public void postTopic(String topicTitle, int plateId, String topicContent, List<String> picListArray) {
        // Title, section id, content and picture list reach NetApiWrapper.postTopic unchanged;
        // nothing is validated here.
        if (isViewAttached())
            NetApiWrapper.postTopic(topicTitle, plateId, topicContent, picListArray)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            // When this follows an upload, loading is already on, so the view sees
                            // showLoading twice before a single hideLoading.
                            if (getView() != null)
                                getView().showLoading();
                        }
                    })
                    .subscribe(new ZmTeacherObserver<Void>() {
                        @Override
                        protected void onSuccess(Void aVoid) throws Exception {
                            // onPostTopicSuccess runs while loading is still shown; hideLoading
                            // comes afterwards from onComplete.
                            if (getView() != null)
                                getView().onPostTopicSuccess();
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            // Failure skips onComplete, so loading is hidden before the error is
                            // reported.
                            if (getView() != null) {
                                getView().hideLoading();
                                getView().onPostTopicError(e, isNetWorkError);
                            }
                        }

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onComplete() {
                            if (getView() != null)
                                getView().hideLoading();
                        }
                    });
    }
}
