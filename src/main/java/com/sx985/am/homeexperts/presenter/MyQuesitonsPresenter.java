/*
 * Backs a list screen that pages through questions filtered by a question type and can mark
 * messages as read. loadExpertPageData shows the loading state, then sends pageNo, pageSize and
 * questionType to getExpertPage. The result goes to setData or showError, and only while the view
 * is attached. postMessageBeRead is independent of the list and reports nothing back.
 */
package com.sx985.am.homeexperts.presenter;

import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homeexperts.model.ExpertsPageModel;
import com.sx985.am.homeexperts.view.MyQuestionsView;

import java.util.HashMap;

public class MyQuesitonsPresenter extends SxBasePresenter<MyQuestionsView> {

    public MyQuesitonsPresenter() {

    }

    /**
     * The loading state is shown before the request is subscribed. pullToRefresh is final so the
     * callbacks can pass it to showError.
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

            // Response codes are ignored; server messages are handled by onResponseMessage below,
            // which shows the error with a null throwable.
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
     * Fire-and-forget call: every callback is empty, so neither success nor failure reaches the
     * view.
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
