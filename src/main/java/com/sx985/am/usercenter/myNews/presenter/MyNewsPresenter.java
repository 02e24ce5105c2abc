/*
 * Requests news counts and reports a section as read, forwarding each server result to the
 * attached view. Both calls return a NewsNumberbean. A non-success response code calls
 * onError(false), and a failure calls onError with the network-error flag. Nothing reaches a
 * detached view.
 */
package com.sx985.am.usercenter.myNews.presenter;

import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.usercenter.myNews.bean.NewsNumberbean;
import com.sx985.am.usercenter.myNews.contract.MyNewsContract;

import java.util.HashMap;

public class MyNewsPresenter extends SxBasePresenter<MyNewsContract.View> {

    /**
     * The map is passed to getNewsNum as given; this presenter adds no parameters.
     */
    public void getNewsNum(HashMap<String, Object> map) {

        toSubscribe(getApiService().getNewsNum(map), new ZMSx985Subscriber<NewsNumberbean>() {
            @Override
            protected void onSuccess(NewsNumberbean newsNumberbean) throws Exception {
                if (isViewAttached()) {
                    getView().getNewsNumSuccess(newsNumberbean);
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
     * Sends only the section number. Failures go through the same onError as getNewsNum, so the
     * view cannot tell which call failed.
     */
    public void sendReadStatus(int section) {
        toSubscribe(getApiService().sendReadStatus(section),
                new ZMSx985Subscriber<NewsNumberbean>() {
                    @Override
                    protected void onSuccess(NewsNumberbean myNewsBean) throws Exception {
                        if (isViewAttached()) {
                            getView().sendReadStatusSuccess(myNewsBean);
                        }
                    }

                    @Override
                    protected void onResponseCode(int code) {
                        if (isViewAttached()) {
                            getView().onError(false);
                        }
                    }

                    // Completion is ignored; the view hears only about success or error.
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
