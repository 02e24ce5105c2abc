/*
 * Loads a paged fans list and sends follow or unfollow actions, reporting to IFansView. loadData
 * fetches a first or refreshed page behind showLoading and showContent. getMoreData appends a
 * further page with no loading state. followUser sends an action for one user behind onShowLoading
 * and onHideLoading. Every method runs its request only while a view is attached, passes the
 * subscription to addDisposable, and re-checks getView() in each callback because the reply may
 * come after the view has gone.
 */
package com.cyvozo.parents.am.zmcircle.personal.presenter;

import com.cyvozo.parents.am.zmcircle.apiservices.NetApiWrapper;
import com.cyvozo.parents.am.zmcircle.apiservices.ZmTeacherObserver;
import com.cyvozo.parents.am.zmcircle.personal.model.AttentionFansListModel;
import com.cyvozo.parents.am.zmcircle.personal.view.IFansView;
import com.zenvevio.lib.common.base.BasePresenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class FansPresenter extends BasePresenter<IFansView> {

    public FansPresenter() {
    }

    /**
     * pageNo, pageSize and userId reach getFansList in the order received. So loadData(1, 20, 7,
     * true) requests page 1 with 20 items for user 7 and passes true to showLoading and, on
     * failure, to showError.
     */
    public void loadData(int pageNo, final int pageSize, int userId, final boolean pullToRefresh) {
        if (isViewAttached()) {
            NetApiWrapper.getFansList(pageNo, pageSize, userId)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            if (getView() != null) {
                                getView().showLoading(pullToRefresh);
                            }
                        }
                    }).subscribe(new ZmTeacherObserver<AttentionFansListModel>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onComplete() {
                    // onComplete runs only when the stream ends without error. So showContent
                    // follows setData, while a failure leaves the view on showError.
                    if (getView() != null) {
                        getView().showContent();
                    }
                }

                @Override
                protected void onSuccess(AttentionFansListModel data) throws Exception {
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
            });
        }
    }

    /**
     * Loads a further page for an existing list. Results go to setMoreData, and a failure calls
     * loadMoreError with no error object. No loading state is shown, so onComplete has nothing to
     * undo.
     */
    public void getMoreData(int pageNo, final int pageSize, int userId) {
        if (isViewAttached()) {
            NetApiWrapper.getFansList(pageNo, pageSize, userId)
                    .subscribe(new ZmTeacherObserver<AttentionFansListModel>() {

                        @Override
                        protected void onSuccess(AttentionFansListModel model) throws Exception {
                            if (getView() != null) {
                                getView().setMoreData(model);
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            if (getView() != null) {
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
     * 关注与取关
     */
    public void followUser(int followId,int action) {
        // followId and action go to followUser unchanged. onHideLoading is called only from
        // onComplete, which RxJava skips on error, so on failure the view receives
        // onFollowUserError alone after onShowLoading.
        if(isViewAttached()){
            NetApiWrapper.followUser(followId,action)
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
                                getView().onFollowUserSuccess();
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            if (getView() != null) {
                                getView().onFollowUserError(e,isNetWorkError);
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
