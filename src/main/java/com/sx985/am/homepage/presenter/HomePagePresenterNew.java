/*
 * Loads the data of the new home page for an area and the logged-in user's province, passing
 * results to HomePageViewNew. Each callback that reaches the view first checks isViewAttached.
 * Unlike the province call in HomeInfoListPresenter, this one overrides the loading hooks, so the
 * view shows a progress indicator while it runs.
 */
package com.sx985.am.homepage.presenter;

import android.content.Context;

import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.rxBase.Sx985Subscriber;
import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homeUniversity.bean.UserInfoBean;
import com.sx985.am.homepage.model.HomePageBeanNew;
import com.sx985.am.homepage.view.HomePageViewNew;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter of the new home page (HomePageFragmentNew3): the indexShow data for an area, and the
 * user's province when a logged-in user has none stored yet.
 */
public class HomePagePresenterNew extends SxBasePresenter<HomePageViewNew> {

    private Context mContext;

    /**
     * Only stores the context; no method shown here reads mContext.
     */
    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * areaName is a province name, or "全国" for nationwide data; modulePage names the page
     * ("index"); version is the app's version name.
     */
    public void loadHomepageData(String areaName, String modulePage, String version, final boolean pullToRefresh) {
        // The three values are put under fixed keys without checks; for a nationwide load the map
        // would hold areaName "全国" and modulePage "index" plus the version name.
        Map<String, Object> map = new HashMap<>();
        map.put("areaName", areaName);
        map.put("modulePage", modulePage);
        map.put("version", version);
        toSubscribe(getApiService().getHomePageDataNew(map), new ZMSx985Subscriber<HomePageBeanNew>() {
            @Override
            protected void onSuccess(HomePageBeanNew homePageBeanNew) throws Exception {
                if (isViewAttached()) {
                    getView().setData(homePageBeanNew);
                }
            }

            @Override
            protected void onResponseCode(int code) {
                if (isViewAttached()) {
                    // The code is wrapped in a Throwable whose message is its decimal text, so
                    // showError treats it like a failure; pullToRefresh is final so the callbacks
                    // can capture it and tell the view which kind of load failed.
                    getView().showError(new Throwable(code + ""), pullToRefresh);
                }
            }

            @Override
            protected boolean onResponseMessage(String strMsg) {
                // With no view attached this returns true without consulting anything; otherwise
                // the view's handleReloadErrMsg decides the value returned to the subscriber.
                if (isViewAttached()) {
                    return getView().handleReloadErrMsg(strMsg);
                } else {
                    return true;
                }
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().showError(e, pullToRefresh);
                }
            }
        });
    }

    public void loadUserProvinceLogin(HashMap<String, Object> params) {
        addDisposable(NetworkWrapperAppLib.getUserProvince(params).
                subscribeWith(new Sx985Subscriber<UserInfoBean>() {
                    @Override
                    protected void onShowLoading() {
                        // Shows progress only while a view is attached; a detached view gets
                        // neither show nor hide.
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
                    protected void onCompleted() {

                    }

                    @Override
                    protected void onResponseCode(int code) {
                        if (isViewAttached()) {
                            // The response code reaches the view as its decimal text, e.g. 500
                            // becomes "500".
                            getView().loadProvinceError(code + "");
                        }
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()) {
                            // getMessage can be null, so loadProvinceError may receive null.
                            getView().loadProvinceError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        if (isViewAttached()) {
                            // The whole UserInfoBean is handed on; reading and storing the
                            // province is left to the view.
                            getView().getProvinceSuccess(userInfoBean);
                        }
                    }
                }));
    }
}
