/*
 * Base presenter that stores the view, announces lifecycle events on a subject, exposes static
 * Retrofit service getters, and subscribes requests through RxHelper transformers built with
 * DESTROY and that subject. init stores the view, then onStart emits CREATE.
 */
package com.sx985.am.apiservices.rxBase;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.sx985.am.apiservices.Sx985MallApiInterface;
import com.sx985.am.apiservices.Sx985MallResponseBaseBean;
import com.sx985.am.apiservices.ZMSx985AmApiInterface;
import com.sx985.am.apiservices.ZMSx985ResponseBaseBean;
import com.zenvevio.lib.common.base.BasePresenter;
import com.zenvevio.net.retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

/**
 * 功能概述：初始化presenter，提供接口Service，并将网络请求与lifecycleSubject绑定后订阅。
 */

public class SxBasePresenter<V extends MvpView> extends BasePresenter<V> {

    protected V mView;
    /**
     * A PublishSubject only delivers events emitted after something subscribes, so chains composed
     * later do not see earlier events such as CREATE.
     */
    public final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();

    public void init(V view) {

        this.mView = view;
        // The view is stored before CREATE is emitted.
        this.onStart();

    }

    public void onStart() {

        lifecycleSubject.onNext(ActivityLifeCycleEvent.CREATE);

    }

    //获取Am服务器Service
    public static ZMSx985AmApiInterface getApiService() {

        return RetrofitManager.getInstance().createSx985AmApiService(ZMSx985AmApiInterface.class);
    }

    //获取商城服务器Service
    public static Sx985MallApiInterface getMallApiService() {
        return RetrofitManager.getInstance().createSx985MallApiService(Sx985MallApiInterface.class);
    }

    //去订阅
    public void toSubscribe(Observable o, ZMSx985Subscriber s) {
        // The transformer is built on every call from DESTROY and this presenter's subject, then
        // applied before s subscribes.
        ObservableTransformer<ZMSx985ResponseBaseBean<Object>, Object> result = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
        o.compose(result).subscribe(s);
    }

    //去订阅
    public void toSubscribe(Observable o, int retryCount, ZMSx985Subscriber s) {
        // Same as above, with retryCount also passed to RxHelper.
        ObservableTransformer<ZMSx985ResponseBaseBean<Object>, Object> result = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, retryCount, lifecycleSubject);
        o.compose(result).subscribe(s);
    }

    //去订阅
    public void toSubscribe(Observable o, SxMallSubscriber s) {
        // Mall responses use handleResultMall so the mall bean type matches SxMallSubscriber.
        ObservableTransformer<Sx985MallResponseBaseBean<Object>, Object> result = RxHelper.handleResultMall(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
        o.compose(result).subscribe(s);
    }
}
