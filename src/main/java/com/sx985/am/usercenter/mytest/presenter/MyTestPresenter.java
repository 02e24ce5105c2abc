/*
 * Requests one page of test entries and reports the outcome to the attached IMyTestView.
 */
package com.sx985.am.usercenter.mytest.presenter;

import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.usercenter.mytest.model.MyTestModule;
import com.sx985.am.usercenter.mytest.view.IMyTestView;

import java.util.HashMap;

public class MyTestPresenter extends SxBasePresenter<IMyTestView> {

    public void loadMyTestData(int pageCnt, int pageSize, boolean isLoadMore, boolean pullToRefresh) {
        HashMap<String, String> map = new HashMap<>();
        // Both paging values go to the service as strings in a query map; the activity numbers
        // pages from 1.
        map.put("pageNo", "" + pageCnt);
        map.put("pageSize", "" + pageSize);
        toSubscribe(getApiService().getMyTest(map), new ZMSx985Subscriber<MyTestModule>() {
            @Override
            protected void onSuccess(MyTestModule myTestModules) throws Exception {
                if (isViewAttached()) {
                    // showContent runs before the data is delivered, so the view's in-flight flag
                    // is already cleared when the page is set or appended.
                    getView().showContent();
                    if (isLoadMore) {
                        getView().onSetMoreData(myTestModules);
                    } else {
                        getView().setData(myTestModules);
                    }
                }
            }

            @Override
            protected void onResponseCode(int responseCode) {

            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable error, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    // Network failures go to onNetWorkError and other failures go to showError;
                    // results are dropped if the view has detached.
                    if (isNetWorkError) {
                        getView().onNetWorkError(pullToRefresh);
                    } else {
                        getView().showError(error, pullToRefresh);
                    }
                }
            }
        });
    }

}
