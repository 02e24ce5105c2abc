/*
 * Backs a list screen of questions for experts, paged and filtered by question type, and can mark
 * messages as read. loadExpertPageData shows the loading state, then sends pageNo, pageSize and
 * questionType to getExpertPage. The result goes to setData or showError, and only while the view
 * is attached. postMessageBeRead is separate from the list and reports nothing back.
 */
package com.sx985.am.homeexperts.presenter;

import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homeexperts.model.ExpertsPageModel;
import com.sx985.am.homeexperts.view.MyQuestionsExpertsView;

import java.util.HashMap;

public class MyQuestionsExpertPresenter extends SxBasePresenter<MyQuestionsExpertsView> {

    public MyQuestionsExpertPresenter() {

    }

    /**
     * The loading state is shown before the request is subscribed. pullToRefresh is final so the
     * callbacks can hand it to showError.
     */
    public void loadExpertPageData(final boolean pullToRefresh, int page, int size, int type) {
        getView().showLoading(pullToRefresh);
        HashMap<String, Object> map = new HashMap<>();

        map.put("pageNo", page);
        map.put("pageSize", size);
        map.put("questionType", type);

        toSubscribe(getApiService().getExpertPage(map), new ZMSx985Subscriber<ExpertsPageModel>() {
            @Override
            public void onCompleted() {
                if (isViewAttached()) {
                    getView().showContent();
                }
            }

            // Response codes are ignored here; server messages go through onResponseMessage, which
            // reports them with a null throwable.
            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected boolean onResponseMessage(String strMsg) {
                if (isViewAttached()) {
                    getView().showError(null, pullToRefresh);
                }
                return true;
            }

            @Override
            protected void onSuccess(ExpertsPageModel expertsPageModel) throws Exception {
                if (isViewAttached()) {
                    getView().showContent();
                    getView().setData(expertsPageModel);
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
     * Fire-and-forget call: all four callbacks are empty, so the view learns nothing of the
     * result.
     */
    public void postMessageBeRead() {
        toSubscribe(getApiService().postMessageBeRead(), new ZMSx985Subscriber<Void>() {
            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onSuccess(Void aVoid) throws Exception {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetworkError) throws Exception {

            }
        });
    }
}
