/*
 * Loads one page of the user's school questions for a list screen. It shows the loading state,
 * sends pageNo, pageSize and questionType to getMySchoolQuestion, and then passes the model to
 * setData or an error to showError. The view is only touched while it is attached.
 */
package com.sx985.am.homeexperts.presenter;

import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homeexperts.model.MyQuestionSchoolModel;
import com.sx985.am.homeexperts.view.MyQuestionSchoolView;

import java.util.HashMap;

public class MyQuestionsSchoolPresenter extends SxBasePresenter<MyQuestionSchoolView> {
    /**
     * pullToRefresh is final so each callback can pass it to showError along with the error.
     */
    public void loadSchoolQuestionData(final boolean pullToRefresh, int page, int size, int type) {
        getView().showLoading(pullToRefresh);
        HashMap<String, Object> map = new HashMap<>();

        map.put("pageNo", page);
        map.put("pageSize", size);
        map.put("questionType", type);

        toSubscribe(getApiService().getMySchoolQuestion(map), new ZMSx985Subscriber<MyQuestionSchoolModel>() {
            @Override
            public void onCompleted() {
                if (isViewAttached()) {
                    getView().showContent();
                }
            }

            // A response code becomes a Throwable whose message is the code as text, so a code of
            // 404 gives the message "404" and the view gets a non-null error.
            @Override
            protected void onResponseCode(int code) {
                if (isViewAttached()) {
                    getView().showError(new Throwable("" + code), pullToRefresh);
                }
            }

            // A server message reports the error with a null throwable, so unlike onResponseCode
            // this path carries no detail to the view.
            @Override
            protected boolean onResponseMessage(String strMsg) {
                if (isViewAttached()) {
                    getView().showError(null, pullToRefresh);
                }
                return true;
            }

            @Override
            protected void onSuccess(MyQuestionSchoolModel expertsPageModel) throws Exception {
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
}
