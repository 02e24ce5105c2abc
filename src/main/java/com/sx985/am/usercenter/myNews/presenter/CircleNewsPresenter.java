/*
 * Runs four requests for a circle-news view: the first page of the news list, further pages,
 * posting a reply to a comment, and checking whether a topic exists. Each call hands an API
 * observable to toSubscribe, together with a subscriber that forwards the result to one view
 * callback. A non-success response code reports onError(false), and a failure reports onError with
 * the subscriber's network-error flag. Every callback first checks isViewAttached, so results that
 * arrive after the view is detached are dropped.
 */
package com.sx985.am.usercenter.myNews.presenter;

import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.usercenter.myNews.bean.MyNewsBean;
import com.sx985.am.usercenter.myNews.contract.CircleNewsContract;
import com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle.CheckTopicBody;
import com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle.ReplyCommentBody;
import com.cyvozo.parents.am.zmcircle.model.CheckTopicModel;
import com.cyvozo.parents.am.zmcircle.model.SecondLevelReplyListBean;

import java.util.HashMap;

public class CircleNewsPresenter extends SxBasePresenter<CircleNewsContract.View> {

    /**
     * Loads a first page. The caller's map carries the paging and filter parameters and is passed
     * to the API as given.
     */
    public void getCircleNewsList(HashMap<String, Object> map) {

        toSubscribe(getApiService().getMyNews(map), new ZMSx985Subscriber<MyNewsBean>() {
            @Override
            protected void onSuccess(MyNewsBean myNewsBean) throws Exception {
                if (isViewAttached()) {
                    getView().circleNewsListSuccess(myNewsBean);
                }
            }

            @Override
            protected void onResponseCode(int code) {
                if (isViewAttached()) {
                    getView().onError(false);
                }
            }

            // Nothing happens on completion; the view is notified only through success or error.
            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().onError(isNetWorkError);
                }
            }
        });


    }

    /**
     * Same endpoint as getCircleNewsList. Only the callback differs, which lets the view add the
     * result to its list instead of replacing it.
     */
    public void getMoreNewsList(HashMap<String, Object> map) {
        toSubscribe(getApiService().getMyNews(map), new ZMSx985Subscriber<MyNewsBean>() {
            @Override
            protected void onSuccess(MyNewsBean myNewsBean) throws Exception {
                if (isViewAttached()) {
                    getView().moreNewsListSuccess(myNewsBean);
                }
            }

            @Override
            protected void onResponseCode(int code) {
                if (isViewAttached()) {
                    getView().onError(false);
                }
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().onError(isNetWorkError);
                }
            }
        });
    }

    /**
     * Copies each argument into the reply body. authorId fills the topic author field, and
     * replyUserId and repayUserName name the user being answered.
     */
    public void replyComments(int level, int topicId, int authorId, String comment, int parentReplyId, int toReplyId, int replyUserId, String repayUserName) {
        ReplyCommentBody commentBody = new ReplyCommentBody();
        commentBody.setLevel(level);
        commentBody.setTopicId(topicId);
        commentBody.setTopicAuthorId(authorId);
        commentBody.setContent(comment);
        commentBody.setParentReplyId(parentReplyId);
        commentBody.setToReplyId(toReplyId);
        commentBody.setToUserId(replyUserId);
        commentBody.setToUserName(repayUserName);

        // A successful reply returns a SecondLevelReplyListBean, which is passed to the view as
        // is. Errors use the same onError path as the list requests, so the view cannot tell which
        // request failed.
        toSubscribe(getApiService().replyComment(commentBody), new ZMSx985Subscriber<SecondLevelReplyListBean>() {
            @Override
            protected void onSuccess(SecondLevelReplyListBean myNewsBean) throws Exception {
                if (isViewAttached()) {
                    getView().replyCommentsSuccess(myNewsBean);
                }
            }

            @Override
            protected void onResponseCode(int code) {
                if (isViewAttached()) {
                    getView().onError(false);
                }
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().onError(isNetWorkError);
                }
            }
        });
    }

    public void checkTopic(int mTopicId) {
        // The topic id is set through the constructor and again through setTopicId; both carry the
        // same value.
        CheckTopicBody checkTopicBody = new CheckTopicBody(mTopicId);
        checkTopicBody.setTopicId(mTopicId);
        toSubscribe(getApiService().checkTopic(checkTopicBody), new ZMSx985Subscriber<CheckTopicModel>() {
            @Override
            protected void onSuccess(CheckTopicModel checkTopicModel) throws Exception {
                if (isViewAttached()) {
                    // The presenter does not inspect the returned model; the view decides from it
                    // whether the topic exists.
                    getView().checkTopicSuccess(checkTopicModel);
                }
            }

            @Override
            protected void onResponseCode(int code) {
                if (isViewAttached()) {
                    getView().onError(false);
                }
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().onError(isNetWorkError);
                }
            }
        });
    }

}
