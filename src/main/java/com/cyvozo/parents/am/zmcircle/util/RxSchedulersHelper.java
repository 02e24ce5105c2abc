/*
 * Supplies a reusable transformer, used through compose, that subscribes and disposes on the io
 * scheduler and delivers results on the Android main thread.
 */
package com.cyvozo.parents.am.zmcircle.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx 线程切换
 */
public class RxSchedulersHelper {

    /**
     * 在 io 线程订阅，在主线程回调
     */
    public static <T> ObservableTransformer<T, T> io_main() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn sets where the upstream work starts. observeOn moves only the later
                // callbacks, which lets subscribers update views.
                return upstream.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
