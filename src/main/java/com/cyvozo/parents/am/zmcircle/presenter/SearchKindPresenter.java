/*
 * Sends the requests behind a search results screen and maps each result onto a view callback: the
 * first page, later pages, following a user, liking a topic and reporting. The first page and
 * later pages use the same searchKind request but take different paths, so loading and content
 * states appear only for the first page, while later pages only append or report a load-more
 * error. No paging state is kept here; the caller passes key, kind, startIndex and pageSize on
 * every call. Reporting takes two steps, getReportInfo for the reason list and reportTopic for the
 * report itself, and each wraps its request in a show and hide loading pair. Follow and like run
 * without any loading state.
 */
package com.cyvozo.parents.am.zmcircle.presenter;

import android.view.View;

import com.cyvozo.parents.am.zmcircle.apiservices.NetApiWrapper;
import com.cyvozo.parents.am.zmcircle.apiservices.ZmTeacherObserver;
import com.cyvozo.parents.am.zmcircle.model.ReportModel;
import com.cyvozo.parents.am.zmcircle.model.SearchKindModel;
import com.cyvozo.parents.am.zmcircle.model.SearchResultItemInfo;
import com.cyvozo.parents.am.zmcircle.view.SearchKindView;
import com.zenvevio.lib.common.base.BasePresenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Presenter for searching one kind of result (topics): the first page through the LCE states,
 * further pages through setMoreData, plus follow, like and report as in MySearchPresenter. Each
 * request starts only while a view is attached, and each callback re-checks getView().
 */
public class SearchKindPresenter extends BasePresenter<SearchKindView> {

    /**
     * 按类别搜索，第一页
     *
     * @param key        搜索关键字
     * @param searchKind 搜索类别
     * @param startIndex 起始位置
     * @param pageSize   当页容量
     */
    public void searchTeacher(final String key, int searchKind, int startIndex, int pageSize) {
        // Without an attached view the search is not sent, so a detached screen never gets setData
        // for it.
        if (isViewAttached()) {
            NetApiWrapper.searchKind(key, searchKind, startIndex, pageSize)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            if (getView() != null) {
                                // The flag is fixed at false both here and in showError below;
                                // this method never passes true.
                                getView().showLoading(false);
                            }
                        }
                    })
                    .subscribe(new ZmTeacherObserver<SearchKindModel>() {
                        @Override
                        protected void onSuccess(SearchKindModel searchKindModel) throws Exception {
                            if (getView() != null) {
                                // The key travels with the results, so paging continues this query.
                                getView().setData(searchKindModel, key);
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            if (getView() != null) {
                                // isNetWorkError is dropped here, so the view gets only the
                                // throwable.
                                getView().showError(e, false);
                            }
                        }

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            // Subscriptions from every method in this presenter go to the same
                            // addDisposable, including the silent follow and like requests.
                            addDisposable(d);
                        }

                        @Override
                        public void onComplete() {
                            if (getView() != null) {
                                // showContent follows setData on success; after a failure
                                // onComplete is not called, so showError stays the final state.
                                getView().showContent();
                            }
                        }
                    });
        }
    }

    /**
     * 加载更多
     */
    public void getMoreData(String key, int searchKind, int startIndex, int pageSize) {
        if (isViewAttached()) {
            // No loading state: results go to setMoreData and failures to loadMoreError.
            NetApiWrapper.searchKind(key, searchKind, startIndex, pageSize)
                    .subscribe(new ZmTeacherObserver<SearchKindModel>() {
                        @Override
                        protected void onSuccess(SearchKindModel searchKindModel) throws Exception {
                            if (getView() != null) {
                                // The next page goes to setMoreData without the key, unlike the
                                // first page, which hands the key to setData.
                                getView().setMoreData(searchKindModel);
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            if (getView() != null) {
                                // loadMoreError takes no arguments, so the throwable and the
                                // network flag are lost on this path.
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
     * 关注接口
     *
     * @param userId 该操作用户id
     * @param action 操作
     */
    public void follow(final int userId, int action, final View view, final SearchResultItemInfo searchResultItemInfo) {
        // Only userId and action are sent; view and searchResultItemInfo stay local and are handed
        // back unchanged to onFollowSuccess, tying the response to the item the follow came from.
        if (isViewAttached()) {
            NetApiWrapper.followUser(userId, action).subscribe(new ZmTeacherObserver<Void>() {
                @Override
                protected void onSuccess(Void aVoid) throws Exception {
                    if (getView() != null) {
                        getView().onFollowSuccess(view, searchResultItemInfo);
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    if (getView() != null) {
                        // The throwable and the network-error flag are not passed on; the view
                        // gets a bare error callback.
                        getView().onFollowError();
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
     * 点赞接口
     *
     * @param id     话题主键
     * @param action 操作
     */
    public void fabulousTopic(int id, int action) {
        if (isViewAttached()) {
            // No loading indicator is shown; the view gets the success callback or the error with
            // its network flag.
            NetApiWrapper.likeTheTopic(id, action).subscribe(new ZmTeacherObserver<Void>() {
                @Override
                protected void onSuccess(Void aVoid) throws Exception {
                    if (getView() != null) {
                        // onFabulousSuccess takes no arguments, so the view has to know which
                        // topic and action it sent.
                        getView().onFabulousSuccess();
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    if (getView() != null) {
                        // Unlike follow, a like failure passes on both the throwable and the
                        // network-error flag.
                        getView().onFabulousError(e, isNetWorkError);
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
     * 获取举报原因
     */
    public void getReportInfo() {
        // Loading is shown at subscribe and hidden on completion or after the error callback.
        if (isViewAttached()) {
            // getReportList takes no arguments and nothing is cached here, so every call sends a
            // new request and shows loading again.
            NetApiWrapper.getReportList().doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) throws Exception {
                    if (getView() != null) {
                        getView().onShowLoading();
                    }
                }
            }).subscribe(new ZmTeacherObserver<List<ReportModel>>() {
                @Override
                protected void onSuccess(List<ReportModel> reportModels) throws Exception {
                    if (getView() != null) {
                        // The list goes to the view as received; an empty list is not treated
                        // differently.
                        getView().onGetReportList(reportModels);
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    if (getView() != null) {
                        getView().onGetReportListError(e, isNetWorkError);
                        getView().onHideLoading();
                    }
                }

                @Override
                public void onSubscribe(Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onComplete() {
                    if (getView() != null) {
                        // On the success path onGetReportList runs first, and loading is hidden
                        // only here.
                        getView().onHideLoading();
                    }
                }
            });
        }
    }

    /**
     * 举报接口
     *
     * @param topicId  话题id
     * @param authorId 作者id
     */
    public void reportTopic(int id, int topicId, int authorId) {
        if (isViewAttached()) {
            // id, topicId and authorId are sent unchanged; loading is shown at subscribe and
            // hidden on completion or failure.
            NetApiWrapper.reportTopic(id, topicId, authorId)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            if (getView() != null) {
                                // Loading is shown for the report request itself, separately from
                                // the one getReportInfo showed for the reasons.
                                getView().onShowLoading();
                            }
                        }
                    })
                    .subscribe(new ZmTeacherObserver<Void>() {
                        @Override
                        protected void onSuccess(Void aVoid) throws Exception {
                            if (getView() != null) {
                                // Success leaves loading on; onComplete hides it right after
                                // onReportTopicSuccess.
                                getView().onReportTopicSuccess();
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            if (getView() != null) {
                                // onReportTopicError runs while loading is still shown, and
                                // onHideLoading follows it.
                                getView().onReportTopicError(e, isNetWorkError);
                                getView().onHideLoading();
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
