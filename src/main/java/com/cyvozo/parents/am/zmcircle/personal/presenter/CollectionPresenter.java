/*
 * Drives the collection screen through an ICollectionView: loading and paging the collected-topic
 * list, removing a collection, liking a topic and checking that a topic exists. Each of these goes
 * through a NetApiWrapper observable and a ZmTeacherObserver whose Disposable goes to
 * addDisposable. Every method returns early when no view is attached. The only state is
 * mRequestMap, which fabulousTopic uses to drop a repeat like for a topic while an earlier one is
 * still pending; the other requests are not deduplicated.
 */
package com.cyvozo.parents.am.zmcircle.personal.presenter;

import android.content.Context;

import com.cyvozo.parents.am.zmcircle.apiservices.NetApiWrapper;
import com.cyvozo.parents.am.zmcircle.apiservices.ZmTeacherObserver;
import com.cyvozo.parents.am.zmcircle.model.CheckTopicModel;
import com.cyvozo.parents.am.zmcircle.personal.model.CollectionModel;
import com.cyvozo.parents.am.zmcircle.personal.view.ICollectionView;
import com.zenvevio.lib.common.base.BasePresenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * @Description: 收藏列表presenter
 */
public class CollectionPresenter extends BasePresenter<ICollectionView> {
    // topic ids with a like request in flight
    HashMap<Integer, Object> mRequestMap = new HashMap<>();

    /**
     * Shows loading on subscribe, sends the page to setData and calls showContent from onComplete;
     * the pullToRefresh flag is forwarded unchanged to showLoading and showError.
     */
    public void loadData(int pageNo, int pageSize, final boolean pullToRefresh) {
        if (isViewAttached()) {
            NetApiWrapper.getCollectionList(pageNo, pageSize).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(@NonNull Disposable disposable) throws Exception {
                    if (getView() != null) {
                        getView().showLoading(pullToRefresh);
                    }
                }
            }).subscribe(new ZmTeacherObserver<CollectionModel>() {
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

                @Override
                protected void onSuccess(CollectionModel data) throws Exception {
                    if (getView() != null) {
                        getView().setData(data);
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    if (getView() != null) {
                        getView().showError(e, pullToRefresh);
                    }
                }
            });
        }

    }

    /**
     * Fetches a later page with no loading indicator; setMoreData receives the page, loadMoreError
     * signals failure, and onComplete is left empty.
     */
    public void getMoreData(int pageNo, int pageSize) {
        if (isViewAttached()) {
            NetApiWrapper.getCollectionList(pageNo, pageSize).subscribe(new ZmTeacherObserver<CollectionModel>() {
                @Override
                protected void onSuccess(CollectionModel model) throws Exception {
                    getView().setMoreData(model);
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    getView().loadMoreError();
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
    }


    /**
     * 取消收藏话题
     *
     * @param topicId 话题id
     */
    public void cancelCollection(Context context, int topicId) {
        if (isViewAttached()) {
            // Sends collectTopic with action 0 for the given topic; the view is told only of
            // success or error, with no topic id in either callback.
            NetApiWrapper.collectTopic(topicId, 0).subscribe(new ZmTeacherObserver<Void>() {
                @Override
                protected void onSuccess(Void aVoid) throws Exception {
                    if (getView() != null) {
                        getView().onCancelCollectionSuccess();
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    if (getView() != null) {
                        getView().onCancelCollectionError();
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

    }

    /**
     * 点赞
     *
     * @param topicId  话题id
     * @param position 列表位置
     */
    public void fabulousTopic(Context context, final int topicId, int action, final int position) {

        if (isViewAttached()) {
            // A second tap on the same topic while its request is pending returns here without
            // sending anything. Tapping topic 42 twice puts 42 in the map and skips the second
            // call, and a tap after the response is sent normally because doFinally has removed
            // 42. The check is per topic id, so likes on different topics can be in flight at the
            // same time.
            if (mRequestMap.containsKey(topicId)) {
                return;
            }
            // Only the presence of the key matters; the stored true value is never read.
            mRequestMap.put(topicId, true);
            NetApiWrapper.likeTheTopic(topicId, action).doFinally(new Action() {
                @Override
                public void run() throws Exception {
                    // doFinally runs after onComplete or onError and also when the subscription is
                    // disposed, so the id is freed on success, failure or cancellation alike;
                    // without it one failed request would block that topic's like for the
                    // presenter's lifetime.
                    mRequestMap.remove(topicId);
                }
            }).subscribe(new ZmTeacherObserver<Void>() {
                @Override
                protected void onSuccess(Void aVoid) throws Exception {
                    if (getView() != null) {
                        // The row position given by the caller is echoed back here unchanged; it
                        // plays no part in the request.
                        getView().onFabulousSuccess(position);
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    if (getView() != null) {
                        getView().onFabulousError();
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
    }

    /**
     * 检测话题是否存在
     *
     * @param topicId 话题id
     */
    public void checkTopic(Context mContext, Integer topicId) {
        // Shows a loading indicator on subscribe and passes a CheckTopicModel to
        // checkTopicSuccess; the indicator is hidden from onComplete on success and from onFailure
        // on error.
        if (isViewAttached()) {
            NetApiWrapper.checkTopic(topicId).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(@NonNull Disposable disposable) throws Exception {
                    if (getView() != null) {
                        getView().showOnLoading();
                    }

                }
            }).subscribe(new ZmTeacherObserver<CheckTopicModel>() {
                @Override
                protected void onSuccess(CheckTopicModel data) throws Exception {
                    if (getView() != null) {
                        getView().checkTopicSuccess(data);
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    if (getView() != null) {
                        // hideOnLoading is called before checkTopicError so the indicator is gone
                        // by the time the error is reported.
                        getView().hideOnLoading();
                        getView().checkTopicError();
                    }
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onComplete() {

                    if (getView() != null) {
                        getView().hideOnLoading();
                    }
                }
            });
        }
    }
}
