/*
 * Serves the experts tab. loadExpertPageData fetches a page of expert content for a subject,
 * loadUnReadQuestionsMessage fetches an unread-question count for the view, and getExpert checks
 * an expert before opening their personal page. Each request goes through toSubscribe on the
 * shared API service, and the view calls inside the callbacks are guarded by isViewAttached.
 */
package com.sx985.am.homeexperts.presenter;

import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homeexperts.model.ExpertExistBean;
import com.sx985.am.homeexperts.model.ExpertsPageModel;
import com.sx985.am.homeexperts.view.ExpertsFragmentView;
import com.sx985.am.homepage.model.UnReadMessageBean;

import java.util.HashMap;

public class ExpertsPagePresenter extends SxBasePresenter<ExpertsFragmentView> {


    /**
     * Builds the request map from the arguments: e.g. (true, 1, 10, 3) sends pageNo 1, pageSize 10
     * and questionType 3, where questionType takes the subjectId value.
     */
    public void loadExpertPageData(boolean pullToRefresh, int pageNo, int pageSize, int subjectId) {
        getView().showLoading(pullToRefresh);
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("questionType", subjectId);
        toSubscribe(getApiService().getExpertPage(map), new ZMSx985Subscriber<ExpertsPageModel>() {
            @Override
            public void onCompleted() {
                if (isViewAttached()) {
                    getView().showContent();
                }
            }

            @Override
            protected void onSuccess(ExpertsPageModel expertsPageModel) throws Exception {
                if (isViewAttached()) {
                    getView().showContent();
                    getView().setData(expertsPageModel);
                }
            }

            @Override
            protected void onResponseCode(int i) {
                if (isViewAttached()) {
                    // The numeric code becomes the Throwable's message, e.g. code 500 becomes a
                    // Throwable with message "500".
                    getView().showError(new Throwable("" + i), pullToRefresh);
                }
            }

            @Override
            protected boolean onResponseMessage(String message) {
                if (isViewAttached()) {

                    getView().showError(null, pullToRefresh);
                }
                return true;
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    // pullToRefresh, not the network flag, goes as showError's second argument,
                    // matching the response-code and message paths above.
                    getView().showError(e, pullToRefresh);
                }
            }
        });
    }

    /**
     * Only success reaches the view, passing getUnReadNum to setUnReadQuesitonMessage; a response
     * code or failure calls no view method.
     */
    public void loadUnReadQuestionsMessage() {
        toSubscribe(getApiService().getUnReadQuestionsMessage(), new ZMSx985Subscriber<UnReadMessageBean>() {
            @Override
            protected void onSuccess(UnReadMessageBean unReadMessageBean) throws Exception {
                if (isViewAttached()) {
                    getView().setUnReadQuesitonMessage(unReadMessageBean.getUnReadNum());
                }
            }

            @Override
            protected void onResponseCode(int i) {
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
     * expertsId is sent under the key id, e.g. 12 gives {id=12}; the view hears only of success
     * and of the check-exist loading state.
     */
    public void getExpert(int expertsId) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("id", expertsId);
        toSubscribe(getApiService().getExpert(maps), new ZMSx985Subscriber<ExpertExistBean>() {
            @Override
            protected void onShowLoading() {
                if (isViewAttached()) {
                    getView().showCheckExistLoading();
                }
            }

            @Override
            protected void onHideLoading() {
                if (isViewAttached()) {
                    getView().hideCheckExistLoading();
                }
            }

            @Override
            protected void onSuccess(ExpertExistBean expertExistBean) throws Exception {
                if (isViewAttached()) {
                    getView().goExpertsPersonal(expertExistBean);
                }
            }

            @Override
            protected void onResponseCode(int i) {

            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }
}
