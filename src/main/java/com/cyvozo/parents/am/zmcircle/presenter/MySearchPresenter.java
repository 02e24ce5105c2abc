/*
 * Presenter for a search screen and the actions taken on its results. searchAll fetches grouped
 * results for a keyword. follow, fabulousTopic and reportTopic send a follow, a like or a report
 * for an item. getReportInfo fetches the list of report reasons. Only getReportInfo and
 * reportTopic show and hide loading around their request. Each request registers its subscription
 * with addDisposable and null-checks the view before every MySearchView callback.
 */
package com.cyvozo.parents.am.zmcircle.presenter;

import android.view.View;

import com.cyvozo.parents.am.zmcircle.apiservices.NetApiWrapper;
import com.cyvozo.parents.am.zmcircle.apiservices.ZmTeacherObserver;
import com.cyvozo.parents.am.zmcircle.model.ReportModel;
import com.cyvozo.parents.am.zmcircle.model.SearchKindModel;
import com.cyvozo.parents.am.zmcircle.model.SearchResultItemInfo;
import com.cyvozo.parents.am.zmcircle.view.MySearchView;
import com.zenvevio.lib.common.base.BasePresenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class MySearchPresenter extends BasePresenter<MySearchView> {

    /**
     * 搜索总接口
     *
     * @param searchNewsContextKeyWord 搜索关键字
     */
    public void searchAll(final String searchNewsContextKeyWord) {
        if (isViewAttached()) {
            // The keyword is sent with the fixed arguments 3, 0 and 4, passed as they stand. No
            // loading state is shown when the search starts.
            NetApiWrapper.searchKind(searchNewsContextKeyWord, 3, 0, 4)
                    .subscribe(new ZmTeacherObserver<SearchKindModel>() {
                        @Override
                        protected void onSuccess(SearchKindModel searchKindModel) throws Exception {
                            if (getView() != null) {
                                getView().setData(searchKindModel);
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            if (getView() != null) {
                                // The pull-to-refresh flag is always false here, since a search is
                                // never started by pulling.
                                getView().showError(e, false);
                            }
                        }

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            addDisposable(d);
                        }

                        // Content is shown only after a successful search, once setData has run.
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
     * 关注接口
     *
     * @param userId 该操作用户id
     * @param action 操作
     */
    public void follow(final int userId, int action, final View view, final SearchResultItemInfo searchResultItemInfo) {
        if (isViewAttached()) {
            // The clicked View and its SearchResultItemInfo are captured unchanged and handed back
            // in onFollowSuccess, so the view receives the exact row the follow came from.
            NetApiWrapper.followUser(userId, action).subscribe(new ZmTeacherObserver<Void>() {
                @Override
                protected void onSuccess(Void aVoid) throws Exception {
                    if (getView() != null) {
                        getView().onFollowSuccess(view, searchResultItemInfo);
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    // A follow failure is reported without the error or the network flag.
                    if (getView() != null) {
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
            // The success callback gets no data, while the failure callback gets the error and the
            // isNetWorkError flag.
            NetApiWrapper.likeTheTopic(id, action).subscribe(new ZmTeacherObserver<Void>() {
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
        if (isViewAttached()) {
            // Loading is shown when the request for report reasons is subscribed.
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
                        getView().onGetReportList(reportModels);
                    }
                }

                // Here the error is reported before loading is hidden; deleteReply in
                // CommentDetailPresenter hides loading first.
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

                // On success this runs after onGetReportList, so the list arrives while loading is
                // still shown.
                @Override
                public void onComplete() {
                    if (getView() != null) {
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
            // All three ids are passed unchanged, and loading is shown when the request is
            // subscribed.
            NetApiWrapper.reportTopic(id, topicId, authorId)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            if (getView() != null) {
                                getView().onShowLoading();
                            }
                        }
                    })
                    .subscribe(new ZmTeacherObserver<Void>() {
                        @Override
                        protected void onSuccess(Void aVoid) throws Exception {
                            if (getView() != null) {
                                getView().onReportTopicSuccess();
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            if (getView() != null) {
                                // onComplete does not run after an error, so this path also hides
                                // loading, after reporting the failure.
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
