/*
 * Searches for experts through the getAssignProfessor endpoint, once for a first result page and
 * once for further pages, using whatever query map the caller builds. Both methods start a request
 * only while a view is attached and check again in every callback, since the view can detach
 * before the response arrives. The two differ only in which view callbacks they report to.
 */
package com.sx985.am.homeexperts.presenter;

import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homeexperts.model.ExpertChooseBean;
import com.sx985.am.homeexperts.view.ExpertsSearchView;

import java.util.HashMap;

public class ExpertsSearchPresenter extends SxBasePresenter<ExpertsSearchView> {
    public  void getSearchExperts(HashMap<String, Object> map){
        // With no attached view the call is skipped entirely and nothing is reported back.
        if(isViewAttached()){
            toSubscribe(getApiService().getAssignProfessor(map), new ZMSx985Subscriber<ExpertChooseBean>() {
                @Override
                protected void onSuccess(ExpertChooseBean expertChooseBean) throws Exception {
                    if(isViewAttached())
                        getView().onSearchSuccess(expertChooseBean);
                }

                @Override
                protected void onResponseCode(int responseCode) {
                    if(isViewAttached())
                        getView().onSearchFailed();
                }

                @Override
                protected void onCompleted() {

                }

                @Override
                protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                    if(isViewAttached())
                        getView().onSearchFailed();
                }
            });
        }
    }

    public  void getMoreSearchExpert(HashMap<String, Object> map){
        if(isViewAttached()){
            // Same endpoint as getSearchExperts; paging must already be in map, since nothing here
            // adds a page number.
            toSubscribe(getApiService().getAssignProfessor(map), new ZMSx985Subscriber<ExpertChooseBean>() {
                @Override
                protected void onSuccess(ExpertChooseBean expertChooseBean) throws Exception {
                    if(isViewAttached())
                        getView().onSearchLoadMoreSuccess(expertChooseBean);
                }

                @Override
                protected void onResponseCode(int responseCode) {
                    // A bad response code and a request failure both end in
                    // onSearchLoadMoreFailed, so the view cannot tell them apart.
                    if(isViewAttached())
                        getView().onSearchLoadMoreFailed();
                }

                @Override
                protected void onCompleted() {

                }

                @Override
                protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                    if(isViewAttached())
                        getView().onSearchLoadMoreFailed();
                }
            });
        }
    }
}
