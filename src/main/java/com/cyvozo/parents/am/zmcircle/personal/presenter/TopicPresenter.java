/*
 * Loads the user's topic list from the network one page at a time and sends like and check
 * requests for a single topic, passing each outcome to an ITopicView. loadData drives the refresh
 * states of loading, content and error, while getMoreData only appends a page or reports a
 * load-more failure. Three of the four methods start only when a view is attached. Every method
 * registers its subscription with BasePresenter through addDisposable.
 */
package com.cyvozo.parents.am.zmcircle.personal.presenter;

import com.cyvozo.parents.am.zmcircle.apiservices.NetApiWrapper;
import com.cyvozo.parents.am.zmcircle.apiservices.ZmTeacherObserver;
import com.cyvozo.parents.am.zmcircle.model.CheckTopicModel;
import com.cyvozo.parents.am.zmcircle.personal.model.TopicModel;
import com.cyvozo.parents.am.zmcircle.personal.view.ITopicView;
import com.zenvevio.lib.common.base.BasePresenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class TopicPresenter extends BasePresenter<ITopicView> {

    /**
     * pageNo and pageSize go straight to getTopicList. showLoading(pullToRefresh) fires on
     * subscribe, showContent fires on completion, and showError gets the same pullToRefresh flag
     * on failure.
     */
    public void loadData(final int pageNo, final int pageSize, final boolean pullToRefresh) {
        if (isViewAttached())
            NetApiWrapper.getTopicList(pageNo, pageSize)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            if (getView() != null)
                                getView().showLoading(pullToRefresh);
                        }
                    })
                    .subscribe(new ZmTeacherObserver<TopicModel>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onComplete() {
                            if (getView() != null)
                                getView().showContent();
                        }

                        @Override
                        protected void onSuccess(TopicModel data) throws Exception {
                            if (getView() != null)
                                getView().setData(data);
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            if (getView() != null)
                                getView().showError(e, pullToRefresh);
                        }
                    });
    }

    /**
     * Requests the next page with no loading state. The result goes to setMoreData, and a failure
     * goes to loadMoreError without the throwable.
     */
    public void getMoreData(int pageNo, int pageSize) {
        if (isViewAttached())
            NetApiWrapper.getTopicList(pageNo, pageSize).subscribe(new ZmTeacherObserver<TopicModel>() {

                @Override
                protected void onSuccess(TopicModel model) throws Exception {
                    getView().setMoreData(model);
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    getView().loadMoreError();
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
     * topicId and action are forwarded unchanged to likeTheTopic, and success or failure is
     * reported without any data. This method does not check isViewAttached before sending.
     */
    public void fabulousTopic(int topicId, int action) {
        NetApiWrapper.likeTheTopic(topicId, action).subscribe(new ZmTeacherObserver<Void>() {
            @Override
            protected void onSuccess(Void aVoid) throws Exception {
                if (getView() != null)
                    getView().onFabulousSuccess();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                if (getView() != null)
                    getView().onFabulousError();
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
     * Checks a single topic using onShowLoading and onHideLoading rather than the paged loading
     * states. Success passes the CheckTopicModel to the view.
     */
    public void checkTopic(Integer topicId) {
        if (isViewAttached())
            NetApiWrapper.checkTopic(topicId)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            if (getView() != null)
                                getView().onShowLoading();
                        }
                    })
                    .subscribe(new ZmTeacherObserver<CheckTopicModel>() {
                        @Override
                        protected void onSuccess(CheckTopicModel data) throws Exception {
                            if (getView() != null)
                                getView().checkTopicSuccess(data);
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            // Hides loading and then calls checkTopicError, which passes neither
                            // the throwable nor the network-error flag.
                            if (getView() != null) {
                                getView().onHideLoading();
                                getView().checkTopicError();
                            }
                        }

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onComplete() {
                            // On success the indicator is hidden on completion, after
                            // checkTopicSuccess has run.
                            if (getView() != null)
                                getView().onHideLoading();
                        }
                    });
    }
}
