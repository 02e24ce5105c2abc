/*
 * Presenter for a paged list of comments and replies, plus a topic check made before a list item
 * is opened. loadCommentData fetches a page with loading, error and content states. getMoreData
 * fetches a later page and reports only append or load-more failure. checkTopic wraps its request
 * in a separate show/hide loading pair. Every request registers its subscription through
 * addDisposable and null-checks the view in each callback.
 */
package com.cyvozo.parents.am.zmcircle.presenter;

import com.cyvozo.parents.am.zmcircle.apiservices.NetApiWrapper;
import com.cyvozo.parents.am.zmcircle.apiservices.ZmTeacherObserver;
import com.cyvozo.parents.am.zmcircle.model.CheckTopicModel;
import com.cyvozo.parents.am.zmcircle.model.NotifyModel;
import com.cyvozo.parents.am.zmcircle.view.CommentView;
import com.zenvevio.lib.common.base.BasePresenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class CommentPresenter extends BasePresenter<CommentView> {

    /**
     * 获取评论、回复列表
     */
    public void loadCommentData(final boolean pullToRefresh, final int pageNo, final int pageSize) {
        if (isViewAttached()) {
            // The third argument is fixed at 1. NotifyPresenter requests its list from the same
            // endpoint with 2. pageNo and pageSize are passed unchanged.
            NetApiWrapper.getNotifyList(pageNo, pageSize, 1)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        // Loading is shown at subscription time, before the request's result, in
                        // the pull-to-refresh style when pullToRefresh is true.
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            if (getView() != null){
                                getView().showLoading(pullToRefresh);
                            }
                        }
                    }).subscribe(new ZmTeacherObserver<NotifyModel>() {
                @Override
                protected void onSuccess(NotifyModel notifyModel) throws Exception {
                    if (getView() != null){
                        getView().setData(notifyModel);
                    }
                }

                // Because onComplete does not follow an error, the view keeps this error state and
                // is not switched back to content.
                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    if (getView() != null){
                        getView().showError(e, pullToRefresh);
                    }
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addDisposable(d);
                }

                // Content is shown only after a successful page has reached setData.
                @Override
                public void onComplete() {
                    if (getView() != null) {
                        getView().showContent();
                    }
                }
            });
        }
    }

    /**
     * 获取评论、回复列表更多数据
     */
    public void getMoreData(final int pageNo, final int pageSize) {
        if (isViewAttached()) {
            // The same request as loadCommentData, but with no doOnSubscribe, so paging shows no
            // loading state. The result goes to setMoreData instead of setData.
            NetApiWrapper.getNotifyList(pageNo, pageSize, 1).subscribe(new ZmTeacherObserver<NotifyModel>() {
                @Override
                protected void onSuccess(NotifyModel notifyModel) throws Exception {
                    if (getView() != null){
                        getView().setMoreData(notifyModel);
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    // A paging failure is reported only through loadMoreError, not through
                    // showError, and the error itself is not passed on.
                    if (getView() != null){
                        getView().loadMoreError();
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

    /**
     * 检查动态
     *
     * @param id 话题主键
     */
    public void checkTopic(Integer id) {
        if (isViewAttached()) {
            NetApiWrapper.checkTopic(id)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            if (getView() != null) {
                                // The loading indicator here is separate from the list's
                                // showLoading state.
                                getView().showOnLoading();
                            }
                        }
                    })
                    .subscribe(new ZmTeacherObserver<CheckTopicModel>() {
                        @Override
                        protected void onSuccess(CheckTopicModel checkTopicModel) throws Exception {
                            if (getView() != null) {
                                getView().checkTopicSuccess(checkTopicModel);
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            if (getView() != null) {
                                // Loading is hidden before the error callback, because onComplete
                                // will not run after a failure.
                                getView().hideOnLoading();
                                getView().checkTopicError(e, isNetWorkError);
                            }
                        }

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onComplete() {
                            // On success this runs after checkTopicSuccess, so the result is
                            // delivered while loading is still shown.
                            if (getView() != null) {
                                getView().hideOnLoading();
                            }
                        }
                    });
        }
    }
}
