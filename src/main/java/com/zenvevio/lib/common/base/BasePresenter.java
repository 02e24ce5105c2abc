/*
 * Mosby presenter base that collects the RxJava subscriptions passed to addDisposable and disposes
 * all of them when the view detaches.
 */
package com.zenvevio.lib.common.base;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.cyvozo.lib.thirdparty.LogUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter基类
 */
public class BasePresenter<V extends MvpView> extends MvpBasePresenter<V> {

    private CompositeDisposable mCompositeDisposable;


    protected void addDisposable(Disposable subscription) {
        // A disposed CompositeDisposable disposes anything added to it at once, so a fresh one is
        // created on first use and after each dispose.
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        this.mCompositeDisposable.add(subscription);
    }

    public void dispose() {
        //解订阅
        if (mCompositeDisposable != null) {
            LogUtils.d("dispose");
            //保证Activity结束时取消所有正在执行的订阅
            mCompositeDisposable.dispose();
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Disposing here stops pending subscriptions once the view is gone, whether or not the
        // instance is retained.
        super.detachView(retainInstance);
        dispose();
    }

}
