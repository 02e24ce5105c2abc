/*
 * Drives one list tab of a personal homepage. loadData fetches the first page with loading and
 * error states, and getMoreData appends the next page. fabulousTopic sends a like, and checkTopic
 * verifies a topic behind an action loading indicator. Every request adds its Disposable through
 * the base presenter's addDisposable, and every callback checks for a view before touching it.
 */
package com.cyvozo.parents.am.zmcircle.personal.presenter;

import com.cyvozo.parents.am.zmcircle.apiservices.NetApiWrapper;
import com.cyvozo.parents.am.zmcircle.apiservices.ZmTeacherObserver;
import com.cyvozo.parents.am.zmcircle.model.CheckTopicModel;
import com.cyvozo.parents.am.zmcircle.personal.model.PersonalHomepageModel;
import com.cyvozo.parents.am.zmcircle.personal.view.IPersonalHomepageFragmentView;
import com.zenvevio.lib.common.base.BasePresenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Presenter for a homepage list tab: its pages (person/page, as CommentSharePresenter), likes and
 * the topic check.
 */
public class PersonalHomepageFragmentPresenter extends BasePresenter<IPersonalHomepageFragmentView> {

    /**
     * Order of view calls on success: showLoading when subscribed, then setData with the page,
     * then showContent on completion. On failure only showError runs, with the same pullToRefresh
     * flag, and showContent is never called.
     */
    public void loadData(int pageNo, final int pageSize, int userId, int dynamicType, final boolean pullToRefresh) {
        // With no attached view the request is neither built nor subscribed.
        if (!isViewAttached()) return;
        // dynamicType is passed as the first argument, ahead of the paging values.
        NetApiWrapper.getPersonalDynamicList(dynamicType, pageNo, pageSize, userId)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // The view can detach between subscribing and this callback, so it is
                        // checked again here.
                        if (getView() != null) {
                            getView().showLoading(pullToRefresh);
                        }
                    }
                }).subscribe(new ZmTeacherObserver<PersonalHomepageModel>() {
            @Override
            protected void onSuccess(PersonalHomepageModel data) throws Exception {
                if (getView() != null) {
                    getView().setData(data);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                if (getView() != null) {
                    getView().showError(e, pullToRefresh);
                }
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onComplete() {
                if (getView() != null) {
                    getView().showContent();
                }
            }
        });
    }

    /**
     * Same request as loadData, but it shows no loading and does not switch the view to content.
     */
    public void getMoreData(int pageNo, int pageSize, int userId,int dynamicType) {
        if (!isViewAttached()) {
            return;
        }
        NetApiWrapper.getPersonalDynamicList(dynamicType, pageNo, pageSize, userId).subscribe(new ZmTeacherObserver<PersonalHomepageModel>() {
            @Override
            protected void onSuccess(PersonalHomepageModel data) throws Exception {
                if (getView() != null) {
                    // The result is passed to setMoreData so the view can append it.
                    getView().setMoreData(data);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                if (getView() != null) {
                    // Only loadMoreError is signalled; the exception is not passed on, so the view
                    // cannot tell network errors from others.
                    getView().loadMoreError();
                }
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addDisposable(d);
            }

            // Nothing to do after the page is appended; the view's state was already set in
            // onSuccess.
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 点赞
     *
     * @param topicId
     */
    public void fabulousTopic(int topicId, final int action) {
        // The action value goes to the service unchanged. Success and failure reach the view only
        // while a view is still attached.
        NetApiWrapper.likeTheTopic(topicId, action).subscribe(new ZmTeacherObserver<Void>() {

            // Unlike the other methods, fabulousTopic sends its request without checking
            // isViewAttached first.
            @Override
            protected void onSuccess(Void aVoid) throws Exception {
                if (getView() != null) {
                    getView().onFabulousSuccess();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                if (getView() != null) {
                    getView().onFabulousError(e, isNetWorkError);
                }
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Registering here ties the like request's lifetime to the presenter.
                addDisposable(d);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 话题验证
     *
     * @param topicId
     */
    public void checkTopic(Integer topicId) {
        // Nothing is sent when no view is attached.
        if (isViewAttached()) {
            // topicId is an Integer and is handed to checkTopic as it is.
            NetApiWrapper.checkTopic(topicId)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        // doOnSubscribe runs at subscription time, so the loading indicator is up
                        // before the request goes out.
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            if (getView() != null) {
                                getView().showActionLoading();
                            }
                        }
                    }).subscribe(new ZmTeacherObserver<CheckTopicModel>() {

                @Override
                protected void onSuccess(CheckTopicModel data) throws Exception {
                    if (getView() != null) {
                        getView().checkTopicSuccess(data);
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    // The loading is hidden here too, because in RxJava an error ends the stream
                    // without calling onComplete.
                    if (getView() != null) {
                        // hideActionLoading comes before checkTopicError, so the indicator is gone
                        // when the error is shown.
                        getView().hideActionLoading();
                        getView().checkTopicError(e, isNetWorkError);
                    }
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addDisposable(d);
                }

                // On success the loading is hidden only after checkTopicSuccess has already run.
                @Override
                public void onComplete() {
                    if (getView() != null) {
                        getView().hideActionLoading();
                    }
                }
            });
        }
    }

}
