/*
 * Serves the three requests of the system-news list view: the first page of news, a further page,
 * and a check that a tapped topic still exists. Each call hands an API observable to toSubscribe,
 * together with a subscriber that forwards the result to systemNewsListSuccess,
 * moreNewsListSuccess or checkTopicSuccess. A non-success response code calls onError(false), and
 * a failure calls onError with the network-error flag. All three requests share that one onError,
 * so the view must tell a failed page load apart by its own state.
 */
package com.sx985.am.usercenter.myNews.presenter;

import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.usercenter.myNews.bean.MyNewsBean;
import com.sx985.am.usercenter.myNews.contract.SystemNewsContract;
import com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle.CheckTopicBody;
import com.cyvozo.parents.am.zmcircle.model.CheckTopicModel;

import java.util.HashMap;

public class SystemNewsPresenter extends SxBasePresenter<SystemNewsContract.View> {

    /**
     * The map carries pageNo, pageSize and section as built by the caller. SystemNewsFragment
     * rebuilds it with pageNo 1 before each call here.
     */
    public void getSystemNewsList(HashMap<String, Object> map) {

        toSubscribe(getApiService().getMyNews(map), new ZMSx985Subscriber<MyNewsBean>() {
            @Override
            protected void onSuccess(MyNewsBean myNewsBean) throws Exception {
                if (isViewAttached()) {
                    getView().systemNewsListSuccess(myNewsBean);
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
     * Same endpoint as getSystemNewsList. Only the callback differs, so the view adds the page to
     * its list instead of replacing it. The caller raises pageNo in the map before calling.
     */
    public void getMoreSystemNewsList(HashMap<String, Object> map) {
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
     * The id goes into the body through both the constructor and setTopicId. The result is
     * forwarded without being inspected, and the view decides from it whether to open the topic.
     */
    public void checkTopic(int mTopicId) {
        CheckTopicBody checkTopicBody = new CheckTopicBody(mTopicId);
        checkTopicBody.setTopicId(mTopicId);
        toSubscribe(getApiService().checkTopic(checkTopicBody), new ZMSx985Subscriber<CheckTopicModel>() {
            @Override
            protected void onSuccess(CheckTopicModel checkTopicModel) throws Exception {
                if (isViewAttached()) {
                    getView().checkTopicSuccess(checkTopicModel);
                }
            }

            // A failed check also lands in the shared onError. When no load-more is running,
            // SystemNewsFragment then leaves its paging state unchanged.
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
