/*
 * Fetches assigned-professor data for the expert choosing screen through getAssignProfessor, in
 * two modes that send the caller's map unchanged. getAssignExpert drives the view's loading,
 * content and error states, while getMoreAssignExpert only reports to loadMoreSuccess or
 * loadMoreFail. Both subscribe with toSubscribe, and each callback checks isViewAttached first, so
 * a result that arrives after the view detaches is dropped.
 */
package com.sx985.am.homeexperts.presenter;

import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homeexperts.model.ExpertChooseBean;
import com.sx985.am.homeexperts.view.ExpertChooseView;

import java.util.HashMap;

public class ExpertChoosePresenter extends SxBasePresenter<ExpertChooseView> {

    /**
     * pullToRefresh is only forwarded to showLoading; the error paths pass the network flag from
     * the failure instead.
     */
    public void getAssignExpert(HashMap<String, Object> hashMap, boolean pullToRefresh){
        if (isViewAttached()) {
            toSubscribe(getApiService().getAssignProfessor(hashMap), new ZMSx985Subscriber<ExpertChooseBean>() {
                @Override
                protected void onShowLoading() {
                    if (isViewAttached()){
                        getView().showLoading(pullToRefresh);
                    }
                }

                @Override
                protected void onSuccess(ExpertChooseBean expertChooseBean) throws Exception {
                    if (isViewAttached()){
                        getView().showContent();
                        getView().setData(expertChooseBean);
                    }
                }

                @Override
                protected void onResponseCode(int i) {
                    if (isViewAttached()){
                        // The code value is not passed on: the view receives a new empty Throwable
                        // and a false network flag.
                        getView().showError(new Throwable(),false);
                    }
                }

                @Override
                protected void onCompleted() {
                    if (isViewAttached()) {
                        // showContent is called here as well as in onSuccess, so the loading state
                        // ends when the stream completes.
                        getView().showContent();
                    }
                }

                @Override
                protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                    if (isViewAttached()){
                        getView().showError(e, isNetWorkError);
                    }
                }
            });
        }
    }

    /**
     * No loading callback is overridden, so a load-more shows no loading state; the view only
     * hears back through loadMoreSuccess or loadMoreFail.
     */
    public void getMoreAssignExpert(HashMap<String, Object> hashMap) {
        if (isViewAttached()) {
        toSubscribe(getApiService().getAssignProfessor(hashMap), new ZMSx985Subscriber<ExpertChooseBean>() {
            @Override
            protected void onSuccess(ExpertChooseBean expertChooseBean) throws Exception {
                if (isViewAttached()) {
                    getView().loadMoreSuccess(expertChooseBean);
                }
            }

            @Override
            protected void onResponseCode(int i) {
                if (isViewAttached()) {
                    getView().loadMoreFail();
                }
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().loadMoreFail();
                }
            }
        });
        }
    }
}
