/*
 * Drives the home page screen: each method fires one API request and forwards the outcome to the
 * attached HomePageView. loadHomepageData fetches the page content and loadInformListData fetches
 * one page of TopTopic items. The two loadUserProvince overloads fetch user info and then open
 * either a university detail or an H5 service page. Every callback checks isViewAttached first, so
 * results that arrive after the view detaches are dropped.
 */
package com.sx985.am.homepage.presenter;

import android.content.Context;

import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.rxBase.Sx985Subscriber;
import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homeUniversity.bean.UserInfoBean;
import com.sx985.am.homepage.model.HomePageBean;
import com.sx985.am.homepage.model.TopTopic;
import com.sx985.am.homepage.view.HomePageView;

import java.util.HashMap;
import java.util.List;

public class HomePagePresenter extends SxBasePresenter<HomePageView> {
    /**
     * The context argument is not stored.
     */
    public HomePagePresenter(Context activity) {
    }

    public void loadHomepageData(final boolean bRefresh) {
        // The same bRefresh flag is passed to showLoading here and to any later showError call.
        getView().showLoading(bRefresh);
        toSubscribe(getApiService().getHomePageData(), new ZMSx985Subscriber<HomePageBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            protected void onSuccess(HomePageBean homePageBean) throws Exception {
                if (isViewAttached()) {
                    getView().showContent();
                    getView().setData(homePageBean);
                }
            }

            @Override
            protected void onResponseCode(int code) {
                if (isViewAttached()) {
                    // A server error code reaches the view as a Throwable whose message is the
                    // code as text; for example, 500 becomes "500".
                    getView().showError(new Throwable(code + ""), bRefresh);
                }
            }

            @Override
            protected boolean onResponseMessage(String str) {
                if (isViewAttached()) {
                    // The result of the view's handleReloadErrMsg is returned to the subscriber.
                    // With no view attached, true is returned instead.
                    return getView().handleReloadErrMsg(str);
                } else {
                    return true;
                }
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().showError(e, bRefresh);
                }
            }
        });
    }


    public void loadInformListData(String beginReadTime, int page, final int pageSize) {
        HashMap<String, String> parmMap = new HashMap<>();
        parmMap.put("beginReadTime", beginReadTime);
        // Adds one to page before sending, so page 1 requests pageNo 2. beginReadTime and pageSize
        // are sent as given, and all values go as strings.
        parmMap.put("pageNo", page + 1 + "");
        parmMap.put("pageSize", pageSize + "");
        toSubscribe(getApiService().getParentsInformationList(parmMap), new ZMSx985Subscriber<List<TopTopic>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            protected void onSuccess(List<TopTopic> topTopicList) throws Exception {
                if (isViewAttached()) {
                    getView().loadParentsInformationSuccess(topTopicList);
                }
            }

            @Override
            protected void onResponseCode(int code) {
                if (isViewAttached()) {
                    // Error codes and failures both end in the same argument-less error callback,
                    // so the view cannot tell them apart.
                    getView().loadParentsInformationError();
                }
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().loadParentsInformationError();
                }
            }
        });
    }

    public void loadUserProvince(final HomePageBean.RecommendAgency recommendAgency, HashMap<String, Object> params) {
        // Registered through addDisposable rather than toSubscribe, and the result arrives in
        // onNext rather than onSuccess.
        addDisposable(NetworkWrapperAppLib.getUserProvince(params).
                subscribeWith(new Sx985Subscriber<UserInfoBean>() {
                    @Override
                    protected void onCompleted() {

                    }

                    @Override
                    protected void onResponseCode(int code) {
                        if (isViewAttached()) {
                            getView().loadProvinceError(code + "");
                        }
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()) {
                            // The exception message is passed on as it is and may be null for an
                            // exception created without one.
                            getView().loadProvinceError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        if (isViewAttached()) {
                            // The recommendAgency supplied by the caller is carried through to the
                            // view along with the fetched user info.
                            getView().jumpToUniDetail(recommendAgency, userInfoBean);
                        }
                    }
                }));
    }

    /**
     * Sends the same province request as the other overload; only the success target differs,
     * opening the H5 service page with suffix.
     */
    public void loadUserProvince(final String suffix, HashMap<String, Object> params) {
        addDisposable(NetworkWrapperAppLib.getUserProvince(params).
                subscribeWith(new Sx985Subscriber<UserInfoBean>() {
                    @Override
                    protected void onCompleted() {

                    }

                    @Override
                    protected void onResponseCode(int code) {
                        if (isViewAttached()) {
                            // Error handling matches the other overload: the view gets either the
                            // code as text or the exception message.
                            getView().loadProvinceError(code + "");
                        }
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()) {
                            getView().loadProvinceError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        if (isViewAttached()) {
                            getView().jumpToServiceH5(userInfoBean, suffix);
                        }
                    }
                }));
    }
}
