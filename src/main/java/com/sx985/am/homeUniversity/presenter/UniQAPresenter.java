/*
 * Loads a university's question-and-answer list, either as a first page or as a page to append.
 * Both methods send their map to the same getUniQaList call and differ only in whether the result
 * goes to setData or loadMore. No loading callbacks are overridden and failures are ignored, so
 * the view changes only on success.
 */
package com.sx985.am.homeUniversity.presenter;

import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homeUniversity.bean.UniQABean;
import com.sx985.am.homeUniversity.contract.UniQAView;

import java.util.HashMap;

public class UniQAPresenter extends SxBasePresenter<UniQAView> {

    public void getUniQAList(HashMap<String, Object> hashMap) {
        toSubscribe(NetworkWrapperAppLib.getUniQaList(hashMap), new ZMSx985Subscriber<UniQABean>() {

            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onSuccess(UniQABean data) throws Exception {
                if (isViewAttached()) {
                    getView().showContent();
                    getView().setData(data);
                }
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
            }
        });

    }

    /**
     * Which page is fetched depends entirely on the caller's map; this method adds no paging keys.
     */
    public void getMoreUniQAList(HashMap<String, Object> hashMap) {
        toSubscribe(NetworkWrapperAppLib.getUniQaList(hashMap), new ZMSx985Subscriber<UniQABean>() {


            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onSuccess(UniQABean data) throws Exception {
                if (isViewAttached()) {
                    getView().showContent();
                    // loadMore receives the page as returned; merging it into the existing items
                    // is left to the view.
                    getView().loadMore(data);
                }
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
            }
        });

    }
}
