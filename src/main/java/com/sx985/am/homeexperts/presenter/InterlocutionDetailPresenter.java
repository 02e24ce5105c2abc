/*
 * Drives the question detail screen: loads a page of answers for one record and sends the user's
 * actions on it, namely marking an answer, following an expert, looking an expert up, deleting the
 * question and replying to an answer. Each method packs its arguments into a fresh parameter map,
 * subscribes through toSubscribe and reports back only while a view is attached. The follow,
 * lookup, delete and reply calls also pass the subscriber's loading hooks on to the view's loading
 * indicator; the page load and recognitionHelp do not.
 */
package com.sx985.am.homeexperts.presenter;

import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homeexperts.model.ExpertExistBean;
import com.sx985.am.homeexperts.model.InterlocutionDetailModel;
import com.sx985.am.homeexperts.model.QuestionReplyBean;
import com.sx985.am.homeexperts.view.InterlocutionDetailView;
import com.sx985.am.register.bean.ResponseBean;

import java.util.HashMap;

public class InterlocutionDetailPresenter extends SxBasePresenter<InterlocutionDetailView>{
    /**
     * pageNo, pageSize and id go into the map unchanged; no range check is made here.
     */
    public void loadInterlocutionPageData(final boolean pullToRefresh, int pageNo, int pageSize, int id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo",pageNo);
        map.put("pageSize",pageSize);
        map.put("id",id);
        toSubscribe(getApiService().getInterlocutionDetail(map), new ZMSx985Subscriber<InterlocutionDetailModel>() {
            @Override
            public void onCompleted() {
                // showContent runs on completion as well as on success, so a completion that
                // delivered no data still calls it.
                if(isViewAttached()){
                    getView().showContent();
                }
            }

            @Override
            protected void onSuccess(InterlocutionDetailModel interlocutionDetailModel) throws Exception {
                if (isViewAttached()) {
                    getView().showContent();
                    getView().setData(interlocutionDetailModel);
                }
            }

            @Override
            protected void onResponseCode(int responseCode) {
            }

            @Override
            protected boolean onResponseMessage(String responseMessage) {
                if(isViewAttached()) {
                    getView().showError(null, pullToRefresh);
                }
                return true;
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if(isViewAttached()) {
                    getView().showError(e, pullToRefresh);
                }
            }
        });
    }


    /**
     * action is sent as given, together with the answer's id under the key id; what its values
     * mean is decided outside this class.
     */
    public void recognitionHelp(int action,int answerId){
        HashMap<String, Object> map = new HashMap<>();
        map.put("action",action);
        map.put("id",answerId);
        // The response body is typed Void, so success carries no data and only triggers
        // onFabulousSuccess.
        toSubscribe(getApiService().recognitionHelp(map), new ZMSx985Subscriber<Void>() {
            @Override
            protected void onSuccess(Void aVoid) throws Exception {
                if(isViewAttached()){
                    getView().onFabulousSuccess();
                }
            }

            @Override
            protected void onResponseCode(int responseCode) {

            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if(isViewAttached()){
                    // isNetWorkError is passed on so the view can tell a network error from other
                    // failures.
                    getView().onFabulousError(e,isNetWorkError);
                }
            }
        });

    }

    /**
     * Sends action and the target user's id as toUserId; success is reported without passing the
     * ResponseBean on.
     */
    public void followExpect(int actiong,int toUserId){
        HashMap<String, Object> map = new HashMap<>();
        map.put("action",actiong);
        map.put("toUserId",toUserId);
        toSubscribe(getApiService().followExpect(map), new ZMSx985Subscriber<ResponseBean>() {
            @Override
            protected void onShowLoading() {
                if(isViewAttached())
                    getView().onShowLoading();
            }

            @Override
            protected void onHideLoading() {
                if(isViewAttached())
                    getView().onHideLoading();
            }

            @Override
            protected void onSuccess(ResponseBean responseBean) throws Exception {
                if(isViewAttached())
                    getView().onFollowExpectSuccess();
            }

            @Override
            protected void onResponseCode(int responseCode) {

            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if(isViewAttached())
                    getView().onFollowExpectFailed(e,isNetWorkError);
            }
        });
    }


    /**
     * Fetches an expert by user id and hands the result to goExpertsPersonal on success; failures
     * and bad response codes have empty handlers, so the view hears only the loading hooks.
     */
    public void getExpert(int userId){
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("id",userId);
        toSubscribe(getApiService().getExpert(maps), new ZMSx985Subscriber<ExpertExistBean>() {
            @Override
            protected void onShowLoading() {
                if(isViewAttached())
                    getView().onShowLoading();
            }

            @Override
            protected void onHideLoading() {
                if(isViewAttached())
                    getView().onHideLoading();
            }

            @Override
            protected void onSuccess(ExpertExistBean expertExistBean) throws Exception {
                if(isViewAttached())
                    getView().goExpertsPersonal(expertExistBean);
            }

            @Override
            protected void onResponseCode(int responseCode) {

            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    /**
     * Deletes by question id; on failure the view gets e.getMessage(), which can be null for
     * exceptions built without a message.
     */
    public void deleteQuestion(int questionId){
        HashMap<String, Object> map = new HashMap<>();
        map.put("id",questionId);
        toSubscribe(getApiService().deleteQuestion(map), new ZMSx985Subscriber<ResponseBean>() {
            @Override
            protected void onShowLoading() {
                if(isViewAttached())
                    getView().onShowLoading();
            }

            @Override
            protected void onHideLoading() {
                if(isViewAttached())
                    getView().onHideLoading();
            }

            @Override
            protected void onSuccess(ResponseBean responseBean) throws Exception {
                if(isViewAttached())
                    getView().onQuestionDeleteSuccess();
            }

            @Override
            protected void onResponseCode(int responseCode) {

            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if(isViewAttached())
                    getView().onQuestionDeleteFailed(e.getMessage());
            }
        });

    }

    /**
     * params is passed through unchanged; position is captured so onReplySuccess receives the same
     * position the caller gave.
     */
    public void replyAnswer(HashMap<String, Object> params, final int position) {
        toSubscribe(getApiService().replyAnswer(params), new ZMSx985Subscriber<QuestionReplyBean>() {
            @Override
            protected void onShowLoading() {
                if(isViewAttached())
                    getView().onShowLoading();
            }

            @Override
            protected void onHideLoading() {
                if(isViewAttached())
                    getView().onHideLoading();
            }

            @Override
            protected void onSuccess(QuestionReplyBean questionReplyBean) throws Exception {
                if(isViewAttached()){
                    getView().onReplySuccess(questionReplyBean,position);
                }
            }

            @Override
            protected void onResponseCode(int responseCode) {

            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                // Failure gives the view no error detail, unlike the follow and delete calls.
                if(isViewAttached()){
                    getView().onReplyFailed();
                }
            }
        });
    }

}
