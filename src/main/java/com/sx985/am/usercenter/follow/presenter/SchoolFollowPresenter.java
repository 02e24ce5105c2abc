/*
 * Drives a followed-schools screen with the same load, refresh and paging flow as the professor
 * presenter. All requests go through toSubscribe, with ZMSx985Subscriber callbacks guarded by
 * isViewAttached. getFollowSchoolList fills the list with loading, content and error states, and
 * getFollowSchoolMoreList appends a page or reports loadMoreError. followUser sends a follow
 * request and returns the given list position to the view, so the view knows which entry the
 * result belongs to.
 */
package com.sx985.am.usercenter.follow.presenter;

import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.register.bean.ResponseBean;
import com.sx985.am.usercenter.follow.bean.FollowSchoolBean;
import com.sx985.am.usercenter.follow.view.ISchoolFollowView;

import java.util.HashMap;

public class SchoolFollowPresenter extends SxBasePresenter<ISchoolFollowView> {

    public void getFollowSchoolList(HashMap<String, Object> params, final boolean pullToRefresh) {
        if (isViewAttached()) {
            // pullToRefresh only selects the loading style; the request itself takes just params.
            toSubscribe(NetworkWrapperAppLib.getFollowSchoolList(params), new ZMSx985Subscriber<FollowSchoolBean>() {
                @Override
                protected void onShowLoading() {
                    if (isViewAttached()) {
                        getView().showLoading(pullToRefresh);
                    }
                }

                @Override
                protected void onSuccess(FollowSchoolBean followSchoolBean) throws Exception {
                    if (isViewAttached()) {
                        getView().showContent();
                        getView().setData(followSchoolBean);
                    }
                }

                // A response-code callback becomes a generic error: a new empty Throwable with the
                // network flag false.
                @Override
                protected void onResponseCode(int code) {
                    if (isViewAttached()) {
                        getView().showError(new Throwable(), false);
                    }
                }

                @Override
                protected void onCompleted() {
                    if (isViewAttached()) {
                        getView().showContent();
                    }
                }

                @Override
                protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                    if (isViewAttached()) {
                        getView().showError(e, isNetWorkError);
                    }
                }
            });
        }
    }


    /**
     * Unlike the list methods, this sends the request without first checking that a view is
     * attached. Each callback checks before using the view.
     */
    public void followUser(HashMap<String, Object> params, final int position) {
        toSubscribe(NetworkWrapperAppLib.followUser(params), new ZMSx985Subscriber<ResponseBean>() {
            @Override
            protected void onShowLoading() {
                if (isViewAttached()) {
                    getView().onShowLoading();
                }
            }

            // This is the only method here that overrides onHideLoading, so loading shown for the
            // follow request is hidden through this hook.
            @Override
            protected void onHideLoading() {
                if (isViewAttached()) {
                    getView().onHideLoading();
                }
            }

            @Override
            protected void onSuccess(ResponseBean responseBean) throws Exception {
                if (isViewAttached()) {
                    getView().onFollowUserSuccess(position);
                }
            }

            // onResponseCode, onCompleted and onFailed are empty. When the request does not
            // succeed, the view gets no callback beyond the loading hooks.
            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    /**
     * Paging request with no loading hook; both a response-code callback and a failure are
     * reported as loadMoreError.
     */
    public void getFollowSchoolMoreList(HashMap<String, Object> params) {
        if (isViewAttached()) {
            toSubscribe(NetworkWrapperAppLib.getFollowSchoolList(params), new ZMSx985Subscriber<FollowSchoolBean>() {

                @Override
                protected void onSuccess(FollowSchoolBean followSchoolBean) throws Exception {
                    if (isViewAttached()) {
                        getView().setMoreData(followSchoolBean);
                    }
                }

                @Override
                protected void onResponseCode(int code) {
                    if (isViewAttached()) {
                        getView().loadMoreError();
                    }
                }

                @Override
                protected void onCompleted() {

                }

                @Override
                protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                    if (isViewAttached()) {
                        getView().loadMoreError();
                    }
                }
            });
        }
    }

}
