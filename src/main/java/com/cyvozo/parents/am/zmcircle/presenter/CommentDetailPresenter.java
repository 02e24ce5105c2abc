/*
 * Presenter for a comment-detail screen: it loads one reply's details, likes a reply, posts a
 * reply and deletes a reply, each through a NetApiWrapper call. Each action starts only while a
 * view is attached and subscribes a ZmTeacherObserver. The observer hands its subscription to
 * addDisposable and forwards success or failure to a matching CommentDetailView callback. Every
 * callback checks getView() for null first, because a response can arrive after the view has gone.
 * The load and delete actions also drive loading state: loading starts at subscription, and it
 * ends on completion or failure.
 */
package com.cyvozo.parents.am.zmcircle.presenter;

import android.content.Context;

import com.cyvozo.parents.am.zmcircle.apiservices.NetApiWrapper;
import com.cyvozo.parents.am.zmcircle.apiservices.ZmTeacherObserver;
import com.cyvozo.parents.am.zmcircle.model.FirstLevelReplyListBean;
import com.cyvozo.parents.am.zmcircle.model.SecondLevelReplyListBean;
import com.cyvozo.parents.am.zmcircle.view.CommentDetailView;
import com.zenvevio.lib.common.base.BasePresenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class CommentDetailPresenter extends BasePresenter<CommentDetailView> {

    /**
     * 获取评论详情
     */
    public void loadData(final int replyId, final boolean pullToRefresh) {
        // With no view attached the method does nothing: no request is made and no loading state
        // is shown.
        if (isViewAttached()) {
            // doOnSubscribe runs when the subscription is made, before any response arrives. The
            // view therefore enters its loading state first, in the pull-to-refresh style when
            // pullToRefresh is true.
            NetApiWrapper.getReplyDetail(replyId).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(@NonNull Disposable disposable) throws Exception {
                    getView().showLoading(pullToRefresh);
                }
            }).subscribe(new ZmTeacherObserver<FirstLevelReplyListBean>() {
                // Receives the parsed reply detail and passes it to the view unchanged.
                @Override
                protected void onSuccess(FirstLevelReplyListBean data) throws Exception {
                    if (getView() != null) {
                        getView().setData(data);
                    }
                }

                // In RxJava an error ends the stream without calling onComplete, so showContent is
                // not reached on this path. The view stays in its error state, and the same
                // pullToRefresh flag is passed so it can present the error in the matching style.
                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    if (getView() != null) {
                        getView().showError(e, pullToRefresh);
                    }
                }

                // Registers this request's subscription with the presenter through addDisposable.
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addDisposable(d);
                }

                // Completion follows a successful onSuccess, so the content is shown only after
                // setData has run.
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
     * 点赞接口
     *
     * @param id     回复主键
     * @param userId 用户id
     * @param action 操作
     */
    public void likeTheReply(int id, int userId, int action) {
        if (isViewAttached()) {
            // The doOnSubscribe consumer is empty, so this method puts no loading state on the
            // view.
            NetApiWrapper.likeTheReply(id, userId, action).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(@NonNull Disposable disposable) throws Exception {
                }
            }).subscribe(new ZmTeacherObserver<Void>() {
                @Override
                protected void onSuccess(Void aVoid) throws Exception {
                    if (getView() != null) {
                        getView().onLikeReplySuccess();
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    if (getView() != null) {
                        // Forwards both the error and the isNetWorkError flag so the view can tell
                        // a network failure from any other failure.
                        getView().onLikeReplyFailure(e, isNetWorkError);
                    }
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addDisposable(d);
                }

                // Completion is ignored; onLikeReplySuccess alone reports the result.
                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * 回复评论
     */
    public void replyComment(int level, int id, int userId, String content, int replyId, int want2Id, int want2UserId, String want2UserNickname) {
        if (isViewAttached()) {
            // All eight arguments are passed through unchanged: the reply level, the target ids
            // and the reply text. As with liking, no loading state is shown.
            NetApiWrapper.replyComment(level, id, userId, content, replyId, want2Id, want2UserId, want2UserNickname).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(@NonNull Disposable disposable) throws Exception {
                }
            }).subscribe(new ZmTeacherObserver<SecondLevelReplyListBean>() {
                @Override
                protected void onSuccess(SecondLevelReplyListBean replyResultBean) throws Exception {
                    if (getView() != null) {
                        // The SecondLevelReplyListBean returned by the server for the new reply is
                        // handed to the view as it is.
                        getView().onReplyCommentSuccess(replyResultBean);
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    if (getView() != null) {
                        getView().onReplyCommentFailure(e, isNetWorkError);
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

    public void deleteReply(int id, int level) {
        if (isViewAttached()) {
            NetApiWrapper.deleteReply(id, level).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(@NonNull Disposable disposable) throws Exception {
                    if (getView() != null) {
                        // The view enters its loading state as soon as the delete request is
                        // subscribed.
                        getView().onShowLoading();
                    }
                }
            }).subscribe(new ZmTeacherObserver<Void>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addDisposable(d);
                }

                // On success onComplete runs after onSuccess, so onDeleteReplySuccess is called
                // before loading is hidden.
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

                // onComplete is not called after an error, so this path hides loading itself. It
                // does so before reporting the failure.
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

    public void getMyMedalByType(final Context context,int type) {
    }

}
