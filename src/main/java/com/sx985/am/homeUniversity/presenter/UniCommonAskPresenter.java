/*
 * Fetches a university's common questions as a raw string and hands it to the view, with the
 * view's progress shown and hidden around the request. Only success reaches the view; response
 * codes, completion and failures are ignored.
 */
package com.sx985.am.homeUniversity.presenter;

import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homeUniversity.contract.UniCommonAskContract;

import java.util.HashMap;

public class UniCommonAskPresenter extends SxBasePresenter<UniCommonAskContract.View> {


    /**
     * The map goes to the network layer as given. The request starts even if no view is attached,
     * because each callback checks attachment itself.
     */
    public void getCommonAsk(HashMap<String, Object> map) {
        toSubscribe(NetworkWrapperAppLib.getCommonAsk(map), new ZMSx985Subscriber<String>() {
            @Override
            protected void onShowLoading() {
                if (isViewAttached()) {
                    getView().showProgress();
                }
            }

            @Override
            protected void onHideLoading() {
                if (isViewAttached()) {
                    getView().hideProgress();
                }
            }

            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onSuccess(String data) throws Exception {
                if (isViewAttached()) {
                    getView().onCommonAskLoad(data);
                }
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }
}
