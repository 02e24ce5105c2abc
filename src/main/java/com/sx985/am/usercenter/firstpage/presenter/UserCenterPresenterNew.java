/*
 * Presenter that fetches user-centre data for a UserCenterView through four independent requests:
 * profile, service menu, VIP info and VIP benefit pre-load. Each callback forwards its result only
 * while isViewAttached() is true, so responses arriving after the view detaches are dropped. The
 * profile request is the one registered through addDisposable; the others run on their own
 * callbacks. The view receives setData or showError for the profile, loadServiceMenu for the menu,
 * and separate success or failure hooks for the two VIP calls.
 */
package com.sx985.am.usercenter.firstpage.presenter;

import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.Sx985MenuApiInterface;
import com.sx985.am.apiservices.rxBase.Sx985Subscriber;
import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homepage.model.ServiceMenuBean;
import com.sx985.am.login.bean.VipBean;
import com.sx985.am.login.bean.VipPerBean;
import com.sx985.am.usercenter.firstpage.model.UserCenterModel;
import com.sx985.am.usercenter.firstpage.view.UserCenterView;
import com.cyvozo.lib.thirdparty.LogUtils;
import com.zenvevio.net.retrofit.RetrofitManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserCenterPresenterNew extends SxBasePresenter<UserCenterView> {

    /**
     * bRefresh is handed back to showError so the view can tell a pull-to-refresh failure from a
     * first-load failure.
     */
    public void loadSimpleInfo(final boolean bRefresh) {
        addDisposable(NetworkWrapperAppLib.getSimpleInfo().subscribeWith(new Sx985Subscriber<UserCenterModel>() {

            @Override
            public void onNext(UserCenterModel userCenterModel) {
                if (isViewAttached())
                    getView().setData(userCenterModel);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            protected void onResponseCode(int responseCode) {
                if (isViewAttached()) {
                    // A bare response code carries no exception, so an empty-message Throwable is
                    // built to reach the same showError path as a real failure.
                    getView().showError(new Throwable(""), bRefresh);
                }
            }

            @Override
            protected void onFailed(Throwable e, boolean networkMsg) throws Exception {
                if (isViewAttached()) {
                    getView().showError(e, bRefresh);
                }
            }
        }));
    }

    /**
     * 加载服务
     */
    public void loadMenu(String param, String version) {
        // Uses Retrofit's Call API with enqueue rather than an Rx stream; on Android, Retrofit
        // delivers these callbacks on the main thread by default.
        Sx985MenuApiInterface request = RetrofitManager.getInstance().createSx985MenuApiService(Sx985MenuApiInterface.class);

        Call<List<ServiceMenuBean>> call = request.getServiceMenu(param, version);

        call.enqueue(new Callback<List<ServiceMenuBean>>() {

            @Override
            public void onResponse(Call<List<ServiceMenuBean>> call, Response<List<ServiceMenuBean>> response) {
                // Non-2xx responses, and failures through the empty onFailure, leave the view
                // untouched, so no error is ever shown for the menu.
                if (isViewAttached() && response.isSuccessful()) {
                    LogUtils.d(response.body().toString());
                    getView().loadServiceMenu(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<ServiceMenuBean>> call, Throwable t) {

            }
        });
    }

    //获取VIP
    public void getVip(int userType) {
        // ZMSx985Subscriber splits results into onSuccess, onResponseCode and onFailed. A bad
        // response code always reports networkMsg = false, while onFailed passes through the
        // subscriber's own network flag.
        NetworkWrapperAppLib.getMyVip(userType,new ZMSx985Subscriber<VipBean>() {
            @Override
            protected void onSuccess(VipBean vipBean) throws Exception {
                if(isViewAttached()){
                    getView().onGetVipSuccess(vipBean);
                }
            }

            @Override
            protected void onResponseCode(int responseCode) {
                if(isViewAttached()){
                    getView().onGetVipFailed(false);
                }
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean networkMsg) throws Exception {
                if(isViewAttached()){
                    getView().onGetVipFailed(networkMsg);
                }
            }
        });
    }

    //预获取VIP权益信息
    public void getVipPre(int userType) {
        // The request runs on the io scheduler and results are observed on the Android main
        // thread, so the view calls below run on the UI thread.
        NetworkWrapperAppLib.getVipPer(userType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<VipPerBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(VipPerBean vipPerBean) {
                if(isViewAttached()){
                    getView().onGetVipPreSuccess(vipPerBean);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                //只要失败，就默认处理
                if(isViewAttached()){
                    // Every error, network or not, reports true to the view.
                    getView().onGetVipPreFailed(true);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
