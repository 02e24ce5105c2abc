/*
 * Presenter for a paged notification list and a topic check made before a notification is opened.
 * The list comes from the same getNotifyList endpoint that CommentPresenter uses, with 2 as the
 * third argument instead of 1. loadNotifyData drives loading, error and content states, and
 * getMoreData appends later pages. checkTopic shows no loading and returns the checked id together
 * with its result. Every callback null-checks the view, and each request registers its
 * subscription through addDisposable.
 */
package com.cyvozo.parents.am.zmcircle.presenter;

import android.content.Context;

import com.cyvozo.parents.am.zmcircle.apiservices.NetApiWrapper;
import com.cyvozo.parents.am.zmcircle.apiservices.ZmTeacherObserver;
import com.cyvozo.parents.am.zmcircle.model.CheckTopicModel;
import com.cyvozo.parents.am.zmcircle.model.NotifyModel;
import com.cyvozo.parents.am.zmcircle.view.NotifyView;
import com.zenvevio.lib.common.base.BasePresenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class NotifyPresenter extends BasePresenter<NotifyView> {

    public void loadNotifyData(Context context, final boolean pullToRefresh, final int pageNo, final int pageSize) {

        if (isViewAttached()) {
            // Fetches one page with the list selector fixed at 2. Loading is shown at subscription
            // in the pull-to-refresh style when pullToRefresh is true.
            NetApiWrapper.getNotifyList(pageNo, pageSize, 2)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            if (getView() != null){
                                getView().showLoading(pullToRefresh);
                            }
                        }
                    })
                    .subscribe(new ZmTeacherObserver<NotifyModel>() {
                        @Override
                        protected void onSuccess(NotifyModel notifyModel) throws Exception {
                            if (getView() != null){
                                getView().setData(notifyModel);
                            }
                        }

                        // An error ends the stream without onComplete, so the view remains in this
                        // error state rather than showing content.
                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            if (getView() != null){
                                getView().showError(e, pullToRefresh);
                            }
                        }

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onComplete() {
                            if (getView() != null) {
                                getView().showContent();
                            }
                        }
                    });
        }
    }

    public void getMoreData(final int pageNo, final int pageSize) {

        // This request is not guarded by isViewAttached, so it goes out even with no view. Its
        // results are dropped through the getView() null checks in the callbacks.
        NetApiWrapper.getNotifyList(pageNo, pageSize, 2).subscribe(new ZmTeacherObserver<NotifyModel>() {
            @Override
            protected void onSuccess(NotifyModel notifyModel) throws Exception {
                if (getView() != null){
                    getView().setMoreData(notifyModel);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                if (getView() != null){
                    getView().loadMoreError();
                }
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 检查动态
     *
     * @param id 话题主键
     */
    public void checkTopic(final Integer id) {

        if (isViewAttached()) {
            // No loading state is shown. The final id is captured so the success callback can tell
            // the view which topic the result belongs to.
            NetApiWrapper.checkTopic(id)
                    .subscribe(new ZmTeacherObserver<CheckTopicModel>() {
                        @Override
                        protected void onSuccess(CheckTopicModel checkTopicModel) throws Exception {
                            if (getView() != null) {
                                getView().checkTopicSuccess(checkTopicModel, id);
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            if (getView() != null) {
                                // The failure is reported without the error or the network flag.
                                getView().checkTopicError();
                            }
                        }

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            addDisposable(d);
                        }

                        // Completion is ignored; the success or failure callback alone reports the
                        // outcome.
                        @Override
                        public void onComplete() {

                        }

                    });
        }
    }


}
