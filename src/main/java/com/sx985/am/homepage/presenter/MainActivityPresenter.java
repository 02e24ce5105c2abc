/*
 * Fetches data for the main screen through the API service and hands each result to the attached
 * MainActivityView. Each public method starts its own request. Most pass an anonymous subscriber
 * to toSubscribe; getVip hands its subscriber to a NetworkWrapperAppLib helper, and getCourseType
 * registers its subscription with addDisposable. A result reaches the view only while
 * isViewAttached() holds, so a response that arrives after the view is detached is dropped. The
 * methods share no state beyond the base presenter's view, so they can be called in any order.
 * Only the update check and the VIP request report failures; every other error callback is empty.
 */
package com.sx985.am.homepage.presenter;

import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.rxBase.Sx985Subscriber;
import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homepage.model.ClassTypeBean;
import com.sx985.am.homepage.model.GetGlobalConfig;
import com.sx985.am.homepage.model.MyPersonalInfo;
import com.sx985.am.homepage.model.UnReadMessageBean;
import com.sx985.am.homepage.view.MainActivityView;
import com.sx985.am.login.bean.VipBean;
import com.sx985.am.update.model.CheckUpdateModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Presenter of the main activity: global links, update check, personal info, unread counts and the
 * red dot of the "mine" tab, VIP status and the commodity type of a course id.
 */
public class MainActivityPresenter extends SxBasePresenter<MainActivityView> {

    /**
     * Global config: a null body is dropped rather than passed on, and response codes and failures
     * are ignored, so the view keeps whatever config it already had.
     */
    public void loadGlobalConfig() {
        toSubscribe(getApiService().getGlobalConfig(), new ZMSx985Subscriber<GetGlobalConfig>() {
            @Override
            protected void onSuccess(GetGlobalConfig getGlobalConfig) throws Exception {
                if (isViewAttached() && getGlobalConfig != null) {
                    getView().getGlobalConfigSuccess(getGlobalConfig);
                }
            }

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
     * The map goes unchanged into the request as the update-check parameters. Unlike
     * loadGlobalConfig, success passes the model to the view even when it is null.
     */
    public void checkUpdateApk(Map<String, Object> map) {
        toSubscribe(getApiService().checkAppUpdate(map), new ZMSx985Subscriber<CheckUpdateModel>() {
            @Override
            protected void onSuccess(CheckUpdateModel checkUpdateModel) throws Exception {
                if (isViewAttached()) {
                    getView().checkUpdateSuccess(checkUpdateModel);
                }
            }

            // A non-success response code is reported the same way as a transport failure, so the
            // view gets one failure callback for both cases.
            @Override
            protected void onResponseCode(int code) {
                if (isViewAttached()) {
                    getView().checkUpdateFailed();
                }
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().checkUpdateFailed();
                }
            }
        });
    }

    /**
     * Personal info: success forwards the body as it is, and every error path is silent.
     */
    public void getUserInfo() {
        toSubscribe(getApiService().getMyPersonalInfo(), new ZMSx985Subscriber<MyPersonalInfo>() {
            @Override
            protected void onSuccess(MyPersonalInfo myPersonalInfo) throws Exception {
                if (isViewAttached()) {
                    getView().getUserInfoSuccess(myPersonalInfo);
                }
            }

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
     * Unread moments notices, unread answers and the red dot of the "mine" tab, each reported on
     * its own callback.
     */
    public void getUnRead() {
        // Three requests start one after another without waiting, so their answers can arrive in
        // any order. Each answer goes to a separate view method, so the view must not assume that
        // one has run before another.
        toSubscribe(getApiService().getUnReadNum(), new ZMSx985Subscriber<UnReadMessageBean>() {
            @Override
            protected void onSuccess(UnReadMessageBean unReadMessageBean) throws Exception {
                if (isViewAttached()) {
                    getView().getUnReadMessageSuccess(unReadMessageBean);
                }
            }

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
        toSubscribe(getApiService().getUnReadQuestionsMessage(), new ZMSx985Subscriber<UnReadMessageBean>() {
            @Override
            protected void onSuccess(UnReadMessageBean unReadMessageBean) throws Exception {
                if (isViewAttached()) {
                    getView().setUnReadQuesitonMessage(unReadMessageBean);
                }
            }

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
        // The red-dot flag arrives as a boxed Boolean, and a null flag is skipped rather than
        // passed on.
        toSubscribe(getApiService().getMyTabRed(), new ZMSx985Subscriber<Boolean>() {
            @Override
            protected void onSuccess(Boolean redFlag) throws Exception {
                if (isViewAttached() && redFlag != null) {
                    getView().setMyTabRed(redFlag);
                }
            }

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
     * The VIP request goes through the NetworkWrapperAppLib helper with userType, not through
     * getApiService; that helper starts the request with this subscriber.
     */
    public void getVip(int userType) {
        NetworkWrapperAppLib.getMyVip(userType, new ZMSx985Subscriber<VipBean>() {
            @Override
            protected void onSuccess(VipBean vipBean) throws Exception {
                if (isViewAttached() && vipBean != null) {
                    getView().onGetVipSuccess(vipBean);
                }
            }

            @Override
            protected void onResponseCode(int code) {
                // A response code reports failure with isNetWorkError false, which separates a
                // server answer from a transport error; onFailed passes on the real flag.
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

    /**
     * The course type API takes a list of ids, so the single cid is wrapped in a one-element list;
     * for example, "123" becomes ["123"]. The subscription is registered with addDisposable
     * instead of going through toSubscribe.
     */
    public void getCourseType(String cid) {
        List<String> params = new ArrayList<>();
        params.add(cid);
        addDisposable(NetworkWrapperAppLib.getCourseType(params).subscribeWith(new Sx985Subscriber<List<ClassTypeBean>>() {
            @Override
            public void onNext(List<ClassTypeBean> list) {
                if (isViewAttached()) {
                    getView().getCourseTypeSuccess(list);
                }
            }

            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {

            }
        }));
    }
}
