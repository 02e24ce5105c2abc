/*
 * Fetches one page of school messages for a list view and routes the outcome by bRefresh. A
 * refresh goes to onMessageListSuccess or onMessageListFailed, and a load-more goes to
 * onMessageListMoreSuccess or onMessageListMoreFailed. A non-success response code and a request
 * failure both call the same failed callback, without the code or the exception. Nothing is
 * delivered once the view is detached.
 */
package com.sx985.am.usercenter.myNews.presenter;

import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.usercenter.myNews.bean.MyNewsFragmentListBean;
import com.sx985.am.usercenter.myNews.contract.MyNewsNewContract;

import java.util.Map;

public class MyNewsChildPresenter extends SxBasePresenter<MyNewsNewContract.View> implements MyNewsNewContract.Presenter {

    @Override
    public void getMessageList(Map<String, Object> paramMap, boolean bRefresh) {

        toSubscribe(getApiService().getMySchoolMessageList(paramMap), new ZMSx985Subscriber<MyNewsFragmentListBean>() {
            @Override
            protected void onSuccess(MyNewsFragmentListBean bean) throws Exception {
                if (isViewAttached()) {
                    if (bRefresh) {
                        getView().onMessageListSuccess(bean);
                    } else {
                        getView().onMessageListMoreSuccess(bean);
                    }
                }
            }

            @Override
            protected void onResponseCode(int code) {
                if (isViewAttached()) {
                    if (bRefresh) {
                        getView().onMessageListFailed();
                    } else {
                        getView().onMessageListMoreFailed();
                    }
                }
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    if (bRefresh) {
                        getView().onMessageListFailed();
                    } else {
                        getView().onMessageListMoreFailed();
                    }
                }
            }
        });
    }
}
