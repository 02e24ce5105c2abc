/*
 * Drives the follow-list screen through an IAttentionView: each public method first checks
 * isViewAttached, then subscribes a ZmTeacherObserver to a NetApiWrapper observable and hands its
 * Disposable to addDisposable. loadData and getMoreData both fetch the follow list for a userId;
 * the first shows loading, content or error, while the second only appends a page or reports
 * loadMoreError. followUser and followExperts wrap one request in onShowLoading and onHideLoading
 * and report through the same success and error callbacks. checkExpertsExist returns an
 * ExpertExist result without any loading UI.
 */
package com.cyvozo.parents.am.zmcircle.personal.presenter;

import com.cyvozo.parents.am.zmcircle.apiservices.NetApiWrapper;
import com.cyvozo.parents.am.zmcircle.apiservices.ZmTeacherObserver;
import com.cyvozo.parents.am.zmcircle.personal.model.AttentionFansListModel;
import com.cyvozo.parents.am.zmcircle.personal.model.ExpertExist;
import com.cyvozo.parents.am.zmcircle.personal.view.IAttentionView;
import com.zenvevio.lib.common.base.BasePresenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * @Description: 关注列表presenter
 */
public class AttentionPresenter extends BasePresenter<IAttentionView> {

    /**
     * First-page load: doOnSubscribe shows loading as soon as the request is subscribed, the
     * result goes to setData, and showContent runs from onComplete; pullToRefresh is forwarded
     * unchanged to showLoading and showError.
     */
    public void loadData(int pageNo, int pageSize, int userId, final boolean pullToRefresh) {
        if (isViewAttached()) {
            NetApiWrapper.getFollowList(pageNo, pageSize, userId).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(@NonNull Disposable disposable) throws Exception {
                    if (getView() != null) {
                        getView().showLoading(pullToRefresh);
                    }
                }
            }).subscribe(new ZmTeacherObserver<AttentionFansListModel>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    // Hands the subscription to addDisposable in BasePresenter, as every request
                    // in this class does.
                    addDisposable(d);
                }

                @Override
                public void onComplete() {
                    // getView is checked again inside the callbacks because a response can arrive
                    // after the view has been detached, even though isViewAttached passed when the
                    // request started.
                    if (getView() != null) {
                        getView().showContent();
                    }
                }

                @Override
                protected void onSuccess(AttentionFansListModel data) throws Exception {
                    getView().setData(data);
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    // isNetWorkError is not passed on here; showError receives only the throwable
                    // and the refresh flag.
                    if (getView() != null) {
                        getView().showError(e, pullToRefresh);
                    }
                }
            });
        }

    }

    /**
     * Loads a later page from the same endpoint as loadData but without doOnSubscribe, so no
     * loading indicator is shown; results go to setMoreData and failures to loadMoreError, and
     * onComplete does nothing.
     */
    public void getMoreData(int pageNo, int pageSize, int userId) {
        if (isViewAttached()) {
            NetApiWrapper.getFollowList(pageNo, pageSize, userId).subscribe(new ZmTeacherObserver<AttentionFansListModel>() {
                @Override
                protected void onSuccess(AttentionFansListModel model) throws Exception {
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
     * 关注用户
     *
     * @param followId 用户id
     * @param action   关注操作类型
     */
    public void followUser(int followId, int action) {
        if (isViewAttached()) {
            NetApiWrapper.followUser(followId, action).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(@NonNull Disposable disposable) throws Exception {

                    // onShowLoading runs when the request is subscribed; the matching
                    // onHideLoading is called from onComplete below, while onFailure calls only
                    // onFollowUserError.
                    if (getView() != null) {
                        getView().onShowLoading();
                    }
                }
            }).subscribe(new ZmTeacherObserver<Void>() {
                @Override
                protected void onSuccess(Void aVoid) throws Exception {
                    if (getView() != null) {
                        // The response type is Void, so onFollowUserSuccess gets no argument and
                        // the followed id is not echoed back.
                        getView().onFollowUserSuccess();
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    if (getView() != null) {
                        // Unlike showError in loadData, the follow error callback also receives
                        // isNetWorkError.
                        getView().onFollowUserError(e, isNetWorkError);
                    }
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onComplete() {
                    if (getView() != null) {
                        getView().onHideLoading();
                    }
                }
            });
        }
    }

    /**
     * 关注专家
     *
     * @param expertsId 专家id
     * @param action    关注操作类型
     */
    public void followExperts(int expertsId, int action) {
        // Mirrors followUser with a different endpoint and reports through the same
        // onFollowUserSuccess and onFollowUserError callbacks, so the view cannot tell from the
        // callback alone whether a user or an expert was followed.
        if (isViewAttached()) {
            NetApiWrapper.followExperts(expertsId, action).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(@NonNull Disposable disposable) throws Exception {
                    if (getView() != null) {
                        getView().onShowLoading();
                    }
                }
            }).subscribe(new ZmTeacherObserver<Void>() {
                @Override
                protected void onSuccess(Void aVoid) throws Exception {
                    if (getView() != null) {
                        getView().onFollowUserSuccess();
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    if (getView() != null) {
                        getView().onFollowUserError(e, isNetWorkError);
                    }
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onComplete() {
                    if (getView() != null) {
                        getView().onHideLoading();
                    }
                }
            });
        }
    }

    /**
     * 检测专家是否存在
     *
     * @param expertsId 专家id
     */

    public void checkExpertsExist(int expertsId) {
        // Checks an expert id and passes the ExpertExist result to checkExpertsSuccess, or calls
        // checkExpertsFailed with no details on failure; no loading callback is fired.
        if (isViewAttached()) {
            NetApiWrapper.checkExpertsExist(expertsId)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {

                        }
                    })
                    .subscribe(new ZmTeacherObserver<ExpertExist>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        protected void onSuccess(ExpertExist expertExist) throws Exception {
                            if (getView() != null) {
                                getView().checkExpertsSuccess(expertExist);
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            if (getView() != null) {
                                getView().checkExpertsFailed();
                            }
                        }
                    });
        }
    }


}
