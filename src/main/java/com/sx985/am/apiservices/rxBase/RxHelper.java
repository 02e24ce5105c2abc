package com.sx985.am.apiservices.rxBase;

import com.sx985.am.apiservices.Sx985MallResponseBaseBean;
import com.sx985.am.apiservices.ZMSx985ResponseBaseBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

/**
 * 功能概述：对服务器返回数据进行预处理，并把请求放到io线程、结果回到主线程。
 */
public class RxHelper {

    private RxHelper() {
    }

    /**
     * For SxBasePresenter.toSubscribe with a ZMSx985Subscriber: the request runs on io, the
     * result comes back on the main thread, and the stream ends when lifecycleSubject emits
     * event. The envelope itself is passed on, since ZMSx985Subscriber reads its code and data.
     */
    public static <T> ObservableTransformer<ZMSx985ResponseBaseBean<T>, Object> handleResult(final ActivityLifeCycleEvent event,
                                                                                           final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject) {
        return handleResult(event, 0, lifecycleSubject);
    }

    /**
     * Same as handleResult, and a failed request is tried again up to retryCount times.
     */
    public static <T> ObservableTransformer<ZMSx985ResponseBaseBean<T>, Object> handleResult(final ActivityLifeCycleEvent event, final int retryCount,
                                                                                           final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject) {
        return new ObservableTransformer<ZMSx985ResponseBaseBean<T>, Object>() {
            @Override
            public ObservableSource<Object> apply(Observable<ZMSx985ResponseBaseBean<T>> upstream) {
                return upstream.retry(retryCount)
                        .takeUntil(untilEvent(event, lifecycleSubject))
                        .<Object>map(new Function<ZMSx985ResponseBaseBean<T>, Object>() {
                            @Override
                            public Object apply(ZMSx985ResponseBaseBean<T> bean) {
                                return bean;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * For streams already put on io/main: a success envelope becomes its data (no item when the
     * data is null), any other code becomes an ApiException with the code and message.
     */
    public static <T> ObservableTransformer<ZMSx985ResponseBaseBean<T>, T> handleResultNew() {
        return new ObservableTransformer<ZMSx985ResponseBaseBean<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<ZMSx985ResponseBaseBean<T>> upstream) {
                return upstream.flatMap(new Function<ZMSx985ResponseBaseBean<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(ZMSx985ResponseBaseBean<T> bean) {
                        if (bean.success()) {
                            if (bean.getData() == null) {
                                return Observable.empty();
                            }
                            return Observable.just(bean.getData());
                        }
                        return Observable.error(new ApiException(bean.getCode(), bean.getMessage(), false));
                    }
                });
            }
        };
    }

    /**
     * For SxBasePresenter.toSubscribe with a SxMallSubscriber: as handleResult, for the mall
     * envelope, which SxMallSubscriber reads itself.
     */
    public static <T> ObservableTransformer<Sx985MallResponseBaseBean<T>, Object> handleResultMall(final ActivityLifeCycleEvent event,
                                                                                                  final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject) {
        return new ObservableTransformer<Sx985MallResponseBaseBean<T>, Object>() {
            @Override
            public ObservableSource<Object> apply(Observable<Sx985MallResponseBaseBean<T>> upstream) {
                return upstream.takeUntil(untilEvent(event, lifecycleSubject))
                        .<Object>map(new Function<Sx985MallResponseBaseBean<T>, Object>() {
                            @Override
                            public Object apply(Sx985MallResponseBaseBean<T> bean) {
                                return bean;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    private static Observable<ActivityLifeCycleEvent> untilEvent(final ActivityLifeCycleEvent event,
                                                                 PublishSubject<ActivityLifeCycleEvent> lifecycleSubject) {
        return lifecycleSubject.filter(new Predicate<ActivityLifeCycleEvent>() {
            @Override
            public boolean test(ActivityLifeCycleEvent lifeCycleEvent) {
                return lifeCycleEvent.equals(event);
            }
        });
    }
}
