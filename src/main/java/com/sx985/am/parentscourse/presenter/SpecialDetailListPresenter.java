/*
 * Feeds the entries of a special's detail list into a SpecialDetailListView and fetches the user's
 * VIP status. loadSpecialDetail and loadMoreSpecialDetail send the same API request with a map
 * that the caller builds. They differ only in the view callback they use: the first delivers the
 * commodity page list as fresh data, the second delivers it to the load-more callback. getVip goes
 * through NetworkWrapperAppLib.getMyVip rather than toSubscribe. Every callback checks
 * isViewAttached before calling the view.
 */
package com.sx985.am.parentscourse.presenter;

import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.login.bean.VipBean;
import com.sx985.am.parentscourse.bean.SpecialDetialBean;
import com.sx985.am.parentscourse.view.SpecialDetailListView;

import java.util.HashMap;

public class SpecialDetailListPresenter extends SxBasePresenter<SpecialDetailListView> {

    /**
     * The caller builds the whole query map, including any paging keys; this method adds nothing
     * to it.
     */
    public void loadSpecialDetail(HashMap<String, Object> map) {

        toSubscribe(getApiService().loadSpecialDetail(map), new ZMSx985Subscriber<SpecialDetialBean>() {

            @Override
            public void onCompleted() {

                // The attachment check here guards an empty block, so completion causes no view
                // change.
                if (isViewAttached()) {
                }
            }

            @Override
            protected void onSuccess(SpecialDetialBean specialDetialBean) throws Exception {
                if (isViewAttached()) {
                    // Only the list inside getCommoditiesPage() reaches the view; the rest of
                    // SpecialDetialBean is not used by this method.
                    getView().courseListDataSuccess(specialDetialBean.getCommoditiesPage().getList());
                }
            }

            @Override
            protected void onResponseCode(int code) {

            }


            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().couresRefreshError();
                }
            }
        });
    }


    /**
     * This method is identical to loadSpecialDetail except for its view callbacks, so the two must
     * be kept in step if the request changes.
     */
    public void loadMoreSpecialDetail(HashMap<String , Object> map) {

        toSubscribe(getApiService().loadSpecialDetail(map), new ZMSx985Subscriber<SpecialDetialBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            protected void onSuccess(SpecialDetialBean specialDetialBean) throws Exception {
                if (isViewAttached()) {
                    getView().courseListMoreSuccess(specialDetialBean.getCommoditiesPage().getList());
                }
            }

            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().courseListMoreFail();
                }
            }
        });
    }

    /**
     * A response code is reported as onGetVipFailed(false), meaning not a network error. onFailed
     * forwards the subscriber's own isNetWorkError flag, so the view can tell the two cases apart.
     */
    public void getVip(int userType) {
        NetworkWrapperAppLib.getMyVip(userType, new ZMSx985Subscriber<VipBean>() {

            @Override
            protected void onSuccess(VipBean vipBean) throws Exception {
                if (isViewAttached()) {
                    getView().onGetVipSuccess(vipBean);
                }
            }

            @Override
            protected void onResponseCode(int code) {
                if (isViewAttached()) {
                    getView().onGetVipFailed(false);
                }
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().onGetVipFailed(isNetWorkError);
                }
            }
        });
    }
}
