/*
 * Drives a topic detail screen through the attached TopicDetailsView. Each public method sends one
 * NetApiWrapper request and routes its outcome to view callbacks named after that action. Every
 * method first checks isViewAttached(). Calls that show progress use a doOnSubscribe hook to turn
 * loading on as the request is subscribed, and the observer's onSuccess, onFailure and onComplete
 * hooks report the result and turn it off again. Each observer passes its Disposable to
 * addDisposable, which is the only state shared with BasePresenter. Every view call is
 * null-checked because responses arrive asynchronously, and the methods need no particular call
 * order.
 */
package com.cyvozo.parents.am.zmcircle.presenter;

import com.blankj.ALog;
import com.cyvozo.parents.am.zmcircle.apiservices.NetApiWrapper;
import com.cyvozo.parents.am.zmcircle.apiservices.ZmTeacherObserver;
import com.cyvozo.parents.am.zmcircle.model.FirstLevelReplyListBean;
import com.cyvozo.parents.am.zmcircle.model.TopicDetailsBean;
import com.cyvozo.parents.am.zmcircle.view.TopicDetailsView;
import com.zenvevio.lib.common.base.BasePresenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Parameterised on TopicDetailsView, so getView() returns that type and every callback below
 * resolves against it; the class keeps no fields of its own.
 */
public class TopicDetailsPresenter extends BasePresenter<TopicDetailsView> {

    /**
     * Fetches one page of the topic's details, starting at startIndex with pageSize entries, and
     * hands the result to setData. pullToRefresh does not change the request; it only tells the
     * view which loading and error style to use. getMoreData uses the same endpoint for later
     * pages.
     */
    public void loadData(Integer topicId, int startIndex, int pageSize, boolean pullToRefresh) {
        // With no view attached nothing is requested, so a call made after detach does nothing
        // instead of sending a request whose results would have nowhere to go.
        if (isViewAttached()) {
            NetApiWrapper.getTopicDetailsInfo(topicId, startIndex, pageSize)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            // doOnSubscribe fires when the subscription is made, before any
                            // response can arrive, so the loading state is always shown before the
                            // result callbacks run.
                            if (getView() != null) {
                                getView().showLoading(pullToRefresh);
                            }
                        }
                    }).subscribe(new ZmTeacherObserver<TopicDetailsBean>() {
                @Override
                protected void onSuccess(TopicDetailsBean data) throws Exception {
                        // The loading state is not cleared here; showContent in onComplete does
                        // that once the stream finishes after its successful emission.
                        if (getView() != null) {
                            getView().setData(data);
                        }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    // isNetWorkError is ignored here. showError gets the raw Throwable and the
                    // same pullToRefresh flag given to showLoading, so the view can undo the
                    // matching loading style.
                    if (getView() != null) {
                        getView().showError(e, pullToRefresh);
                    }
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    // Overriding onSubscribe routes the Disposable to addDisposable, so
                    // BasePresenter tracks this request together with the presenter's other
                    // requests.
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
    }

    /**
     * 关注某人 取消关注某人
     *
     * @param authorId
     * @param action
     */
    public void followOrUnfollowUser(int authorId, int action) {
        // action is forwarded unchanged, so this one method serves both follow and unfollow; which
        // value means which is settled by NetApiWrapper and the server, not here.
        if (isViewAttached()){
            NetApiWrapper.followUser(authorId, action)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            if (getView() != null) {
                                // Actions use the onShowLoading/onHideLoading pair, not the
                                // showLoading/showContent pair that loadData uses for the page
                                // itself.
                                getView().onShowLoading();
                            }
                        }
                    }).subscribe(new ZmTeacherObserver<Void>() {
                @Override
                protected void onSuccess(Void data) throws Exception {
                        if (getView() != null) {
                            getView().onFollowingSuccess();
                        }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    if (getView() != null) {
                        // Under the Observer contract a failed stream never reaches onComplete, so
                        // onHideLoading must also be called here; on this path it runs after the
                        // failure callback.
                        getView().onFollowingFailure(e, isNetWorkError);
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
    /**
     * 收藏讨论
     * @param id
     * @param action
     */

    public void collectTopic(int id, int action) {
        // Same flow as following: id and action go straight to NetApiWrapper.collectTopic.
        // Progress is hidden after onCollectFailure on error, or in onComplete on success.
        if (isViewAttached()) {
            NetApiWrapper.collectTopic(id, action)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            if (getView() != null) {
                                getView().onShowLoading();
                            }
                        }
                    }).subscribe(new ZmTeacherObserver<Void>() {
                @Override
                protected void onSuccess(Void data) throws Exception {
                    if (getView() != null) {

                        getView().onCollectSuccess();
                    }

                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    if (getView() != null) {
                        getView().onCollectFailure(e, isNetWorkError);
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

    /**
     * 回复楼主或评论
     *
     * @param level
     * @param topicId
     * @param authorId
     * @param content
     */
    public void replyAuthor(int level, int topicId, int authorId, String content) {
        if (isViewAttached()) {
            // level, topicId and authorId are forwarded together to choose what the reply targets.
            // content is sent exactly as given, because the presenter does no checks of its own.
            NetApiWrapper.replyAuthor(level, topicId, authorId, content)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            if (getView() != null) {
                                getView().onShowLoading();
                            }
                        }
                    }).subscribe(new ZmTeacherObserver<FirstLevelReplyListBean>() {
                @Override
                protected void onSuccess(FirstLevelReplyListBean data) throws Exception {

                    if (getView() != null) {

                        // This is the only action whose success carries a payload: the server's
                        // FirstLevelReplyListBean is handed to the view unchanged.
                        getView().onReplyAuthorSuccess(data);
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    if (getView() != null) {
                        // On this path onHideLoading runs before the failure callback, which is
                        // the reverse of the follow and collect paths. Keep that order in mind if
                        // a failure callback shows UI of its own.
                        getView().onHideLoading();
                        getView().onReplyAuthorFailure(e, isNetWorkError);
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

    /**
     * 点赞讨论
     * @param topicId
     * @param action
     */
    public void likeTheTopic(int topicId, int action) {
        if (isViewAttached()) {
            // action is forwarded unchanged, so liking and unliking a topic both go through this
            // method.
            NetApiWrapper.likeTheTopic(topicId, action)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            if (getView() != null) {

                                getView().onShowLoading();
                            }
                        }
                    }).subscribe(new ZmTeacherObserver<Void>() {
                @Override
                protected void onSuccess(Void data) throws Exception {

                    if (getView() != null) {

                        getView().onLikeTopicSuccess();
                    }

                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    if (getView() != null) {
                        getView().onHideLoading();
                        getView().onLikeTopicFailure(e, isNetWorkError);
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
    /**
     * 点赞回复
     * @param replyId
     * @param replyUserId
     * @param action
     */
    public void likeTheReply(int replyId, int replyUserId, int action) {
        if (isViewAttached()) {
            // Both the reply id and its author's id are forwarded. The presenter looks nothing up
            // itself, so the caller must supply replyUserId along with replyId.
            NetApiWrapper.likeTheReply(replyId, replyUserId, action)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            if (getView() != null) {
                                getView().onShowLoading();
                            }
                        }
                    }).subscribe(new ZmTeacherObserver<Void>() {
                @Override
                protected void onSuccess(Void data) throws Exception {

                    if (getView() != null) {

                        getView().onLikeReplySuccess();
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    if (getView() != null) {

                        getView().onLikeReplyFailure(e, isNetWorkError);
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

    /**
     * 删除讨论
     * @param topicId
     */
    public void deleteTopic(int topicId) {
        if (isViewAttached()) {
            // Only the outcome is reported: nothing is reloaded here, so any refresh after
            // onDeleteTopicSuccess is left to the view.
            NetApiWrapper.deleteTopic(topicId)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            if (getView() != null) {
                                getView().onShowLoading();
                            }
                        }
                    }).subscribe(new ZmTeacherObserver<Void>() {
                @Override
                protected void onSuccess(Void data) throws Exception {

                    if (getView() != null) {

                        getView().onDeleteTopicSuccess();
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    if (getView() != null) {

                        getView().onDeleteTopicFailure(e, isNetWorkError);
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

    /**
     * 删除评论
     * @param replyId
     * @param level
     */
    public void deleteReply(int replyId, int level) {

        if (isViewAttached()) {
            // The overrides are declared in a different order here, which changes nothing at
            // runtime. The loading and hiding pattern is the same, with onHideLoading called
            // before the failure callback.
            NetApiWrapper.deleteReply(replyId,level)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            if (getView() != null) {
                                getView().onShowLoading();
                            }
                        }
                    }).subscribe(new ZmTeacherObserver<Void>() {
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

                @Override
                protected void onSuccess(Void data) throws Exception {
                    if (getView() != null) {
                        getView().onDeleteReplySuccess();
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    if (getView() != null) {
                        getView().onHideLoading();
                        getView().onDeleteReplyFailure(e, isNetWorkError);
                    }
                }
            });

        }
    }

    /**
     * 转发记录统计
     *
     * @param sharedUserId
     * @param topicId
     */
    public void recordShare(int sharedUserId, int topicId) {
        if (isViewAttached()) {
            // A statistics call with no loading state. onComplete and onFailure are both empty, so
            // the view is never told how it went and a failed record leaves no trace.
            NetApiWrapper.recordShare(sharedUserId, topicId).subscribe(new ZmTeacherObserver<Object>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onComplete() {

                }

                @Override
                protected void onSuccess(Object data) throws Exception {
                    // The only visible effect of success is an error-level ALog line containing
                    // the response's toString().
                    ALog.e(data.toString());
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                }
            });
        }
    }


    /**
     * Requests a later page from the same endpoint as loadData, without any loading indicator. The
     * caller must compute the next startIndex, because this presenter does not track paging
     * position.
     */
    public void getMoreData(Integer topicId, int startIndex, int pageSize) {
        if (isViewAttached()) {
            NetApiWrapper.getTopicDetailsInfo(topicId, startIndex, pageSize).subscribe(new ZmTeacherObserver<TopicDetailsBean>() {
                @Override
                protected void onSuccess(TopicDetailsBean model) throws Exception {
                        if (getView() != null) {
                            // The page goes to setMoreData, not setData, which keeps paging apart
                            // from the first load and from refreshes.
                            getView().setMoreData(model);
                        }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    if (getView() != null){
                        // loadMoreError receives neither the Throwable nor isNetWorkError, so the
                        // view cannot tell failure causes apart on this path.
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
}
