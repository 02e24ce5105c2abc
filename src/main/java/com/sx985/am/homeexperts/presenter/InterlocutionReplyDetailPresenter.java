/*
 * Drives a question-and-answer detail screen: it loads the reply detail and further pages of it,
 * sends a recognition action, follows another user, looks up an expert and posts a reply. Every
 * method pairs one API call with a ZMSx985Subscriber and hands both to toSubscribe. Every callback
 * that touches the screen first checks isViewAttached(), so a result that arrives after the view
 * has gone is dropped. The presenter keeps no state of its own beyond the attached view. Request
 * parameters either come from the caller or are built into a fresh HashMap on each call.
 */
package com.sx985.am.homeexperts.presenter;

import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homeexperts.model.ExpertExistBean;
import com.sx985.am.homeexperts.model.InterlocutionReplyDetailModel;
import com.sx985.am.homeexperts.model.QuestionReplyBean;
import com.sx985.am.homeexperts.view.InterlocutionReplyDetailView;
import com.sx985.am.register.bean.ResponseBean;

import java.util.HashMap;

/**
 * 问答详情
 */

public class InterlocutionReplyDetailPresenter extends SxBasePresenter<InterlocutionReplyDetailView> {

    /**
     * Loads the detail using the caller's query map. pullToRefresh is final so the anonymous
     * subscriber can capture it and pass it on to showError with each error.
     */
    public void loadAnswerReplyData(final boolean pullToRefresh, HashMap<String, Object> map) {
        toSubscribe(getApiService().getInterlocutionReplyDetail(map), new ZMSx985Subscriber<InterlocutionReplyDetailModel>() {
            @Override
            public void onCompleted() {
                if (isViewAttached()) {
                    getView().showContent();
                }
            }

            // Response codes are ignored here; server-side errors reach the view through
            // onResponseMessage instead.
            @Override
            protected void onResponseCode(int code) {

            }

            // A server message is reported with a null throwable, so on this path the view gets no
            // exception, unlike onFailed. The true result goes back to the base subscriber.
            @Override
            protected boolean onResponseMessage(String strMsg) {
                if (isViewAttached()) {
                    getView().showError(null, pullToRefresh);
                }
                return true;
            }

            // On success the view is switched to its content state and then given the whole model
            // to render.
            @Override
            protected void onSuccess(InterlocutionReplyDetailModel interlocutionHomePageModel) throws Exception {
                if (isViewAttached()) {
                    getView().showContent();
                    getView().setData(interlocutionHomePageModel);
                }
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetworkError) throws Exception {
                if (isViewAttached()) {
                    getView().showError(e, pullToRefresh);
                }
            }
        });
    }


    /**
     * Sends the same request as loadAnswerReplyData, but the model goes to loadMoreDataSuccess
     * rather than setData. Every failure path ends in loadMoreDataFailed, with no exception and no
     * refresh flag.
     */
    public void loadMoreAnswerReplyData(HashMap<String, Object> map) {
        toSubscribe(getApiService().getInterlocutionReplyDetail(map), new ZMSx985Subscriber<InterlocutionReplyDetailModel>() {
            @Override
            public void onCompleted() {
                if (isViewAttached()) {
                    getView().showContent();
                }
            }

            // Unlike the first-page load, a response code here counts as a failed page.
            // onResponseMessage is not overridden, so server messages get the base subscriber's
            // default handling.
            @Override
            protected void onResponseCode(int code) {
                if (isViewAttached()) {
                    getView().loadMoreDataFailed();
                }
            }

            @Override
            protected void onSuccess(InterlocutionReplyDetailModel interlocutionHomePageModel) throws Exception {
                if (isViewAttached()) {
                    getView().showContent();
                    getView().loadMoreDataSuccess(interlocutionHomePageModel);
                }
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetworkError) throws Exception {
                if (isViewAttached()) {
                    getView().loadMoreDataFailed();
                }
            }
        });
    }


    /**
     * Sends a recognition action for the item with the given id. The action value is passed
     * through unchanged, so the caller decides what it means. Loading is shown and hidden around
     * the request, and the outcome goes to onFabulousSuccess or onFabulousError.
     */
    public void recognitionHelp(int action, int id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", action);
        map.put("id", id);
        toSubscribe(getApiService().recognitionHelp(map), new ZMSx985Subscriber<Void>() {
            @Override
            protected void onShowLoading() {
                if (isViewAttached()) {
                    getView().onShowLoading();
                }
            }

            @Override
            protected void onHideLoading() {
                if (isViewAttached()) {
                    getView().onHideLoading();
                }
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onSuccess(Void aVoid) throws Exception {
                if (isViewAttached()) {
                    getView().onFabulousSuccess();
                }
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetworkError) throws Exception {
                if (isViewAttached()) {
                    // The network-error flag is forwarded along with the exception.
                    getView().onFabulousError(e, isNetworkError);
                }
            }
        });
    }


    /**
     * Sends an action about another user, with the target sent under the key toUserId rather than
     * id as in recognitionHelp. The returned ResponseBean is not read; only the fact of success
     * reaches the view.
     */
    public void followExpect(int action, int userId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", action);
        map.put("toUserId", userId);
        toSubscribe(getApiService().followExpect(map), new ZMSx985Subscriber<ResponseBean>() {
            @Override
            protected void onShowLoading() {
                if (isViewAttached()) {
                    getView().onShowLoading();
                }
            }

            @Override
            protected void onHideLoading() {
                if (isViewAttached()) {
                    getView().onHideLoading();
                }
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onSuccess(ResponseBean responseBean) throws Exception {
                if (isViewAttached()) {
                    getView().onFollowExpectSuccess();
                }
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetworkError) throws Exception {
                if (isViewAttached()) {
                    getView().onFollowExpectFailed(e, isNetworkError);
                }
            }
        });
    }

    /**
     * Looks up the expert with the given id, and on success opens the expert's personal page
     * through goExpertsPersonal. Failures, response codes and completion are all ignored, so a
     * failed lookup leaves the screen unchanged.
     */
    public void getExpert(int id) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("id", id);
        toSubscribe(getApiService().getExpert(maps), new ZMSx985Subscriber<ExpertExistBean>() {
            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onSuccess(ExpertExistBean expertExistBean) throws Exception {
                if (isViewAttached()) {
                    getView().goExpertsPersonal(expertExistBean);
                }
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetworkError) throws Exception {

            }
        });
    }


    /**
     * Posts a reply built by the caller, passing the map to the API as it is. Success hands the
     * returned QuestionReplyBean to the view, while failure calls onReplyFailed without the
     * exception or the network flag.
     */
    public void replyAnswer(HashMap<String,Object> hashMap){
        toSubscribe(getApiService().replyAnswer(hashMap), new ZMSx985Subscriber<QuestionReplyBean>() {
            @Override
            protected void onShowLoading() {
                if (isViewAttached()){
                    getView().onShowLoading();
                }
            }

            @Override
            protected void onHideLoading() {
                if (isViewAttached()){
                    getView().onHideLoading();
                }
            }

            @Override
            protected void onCompleted() {
            }

            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onSuccess(QuestionReplyBean questionReplyBean) throws Exception {
                if (isViewAttached()){
                    getView().onReplySuccess(questionReplyBean);
                }
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetworkError) throws Exception {
                if (isViewAttached()){
                    getView().onReplyFailed();
                }
            }
        });
    }

}
