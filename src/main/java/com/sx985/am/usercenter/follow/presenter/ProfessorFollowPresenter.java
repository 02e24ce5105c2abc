/*
 * Drives a followed-professors screen. loadData fetches the first page or a pull-to-refresh and
 * switches the view between loading, content and error, while getMoreData fetches further pages
 * and reports into setMoreData or loadMoreError. followExperts and checkExpertsExist use a second
 * API wrapper: they show loading from doOnSubscribe and hand their subscriptions to the base
 * presenter through addDisposable. Every callback that touches the view first checks that a view
 * is present, because a response can arrive after the view is gone; the paging methods use
 * isViewAttached and the others a null check on getView.
 */
package com.sx985.am.usercenter.follow.presenter;

import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.usercenter.follow.bean.FollowProfessorBean;
import com.sx985.am.usercenter.follow.view.IProfessorFollowView;
import com.cyvozo.parents.am.zmcircle.apiservices.NetApiWrapper;
import com.cyvozo.parents.am.zmcircle.apiservices.ZmTeacherObserver;
import com.cyvozo.parents.am.zmcircle.personal.model.ExpertExist;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class ProfessorFollowPresenter extends SxBasePresenter<IProfessorFollowView> {

    public void loadData(HashMap<String, Object> params, final boolean pullToRefresh) {
        if (isViewAttached()) {
            // The params map goes to the request unchanged. pullToRefresh is captured so that
            // onShowLoading can pass it on to the view's showLoading.
            toSubscribe(NetworkWrapperAppLib.getFollowProfessorList(params), new ZMSx985Subscriber<FollowProfessorBean>() {
                @Override
                protected void onShowLoading() {
                    if (isViewAttached()) {
                        getView().showLoading(pullToRefresh);
                    }
                }

                @Override
                protected void onSuccess(FollowProfessorBean followProfessorBean) throws Exception {
                    if (isViewAttached()) {
                        getView().showContent();
                        getView().setData(followProfessorBean);
                    }
                }

                // A response-code callback is shown as an error built from a new empty Throwable
                // with the network flag false. The code value itself is not passed to the view.
                @Override
                protected void onResponseCode(int code) {
                    if (isViewAttached()) {
                        getView().showError(new Throwable(), false);
                    }
                }

                // Calls showContent again; when onSuccess has run, this repeats its showContent
                // call.
                @Override
                protected void onCompleted() {
                    if (isViewAttached()) {
                        getView().showContent();
                    }
                }

                @Override
                protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                    if (isViewAttached()) {
                        getView().showError(e, isNetWorkError);
                    }
                }
            });
        }
    }

    /**
     * Fetches a further page with the same request as loadData but with no loading hook. Both
     * failure kinds go to loadMoreError instead of showError.
     */
    public void getMoreData(HashMap<String, Object> params) {
        if (isViewAttached()) {
            toSubscribe(NetworkWrapperAppLib.getFollowProfessorList(params), new ZMSx985Subscriber<FollowProfessorBean>() {
                @Override
                protected void onSuccess(FollowProfessorBean followProfessorBean) throws Exception {
                    if (isViewAttached()) {
                        getView().setMoreData(followProfessorBean);
                    }
                }

                @Override
                protected void onResponseCode(int code) {
                    if (isViewAttached()) {
                        getView().loadMoreError();
                    }
                }

                @Override
                protected void onCompleted() {

                }

                @Override
                protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                    if (isViewAttached()) {
                        getView().loadMoreError();
                    }
                }
            });
        }
    }

    /**
     * 取消or关注用户
     *
     * @param id
     * @param action
     */
    public void followExperts(int id, int action) {
        if (isViewAttached()) {
            // doOnSubscribe shows the loading indicator as soon as the request is subscribed,
            // before any response comes back.
            NetApiWrapper.followExperts(id, action).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(@NonNull Disposable disposable) throws Exception {
                    if (getView() != null) {
                        getView().onShowLoading();
                    }
                }
            }).subscribe(new ZmTeacherObserver<Void>() {

                // Loading is not hidden here; onComplete hides it.
                @Override
                protected void onSuccess(Void aVoid) throws Exception {
                    if (getView() != null) {
                        getView().onFollowUserSuccess();
                    }
                }

                // Loading is hidden here as well as in onComplete, then the error and the network
                // flag are passed to the view.
                @Override
                protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                    if (getView() != null) {
                        getView().onHideLoading();
                        getView().onFollowUserError(e, isNetworkError);
                    }
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    // Registers the request's subscription with the base presenter's disposable
                    // store.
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
     * 检测用户是否存在
     *
     * @param id
     */
    public void checkExpertsExist(int id) {
        // Follows the same shape as followExperts: loading is shown on subscribe and hidden on
        // complete or failure, and the subscription is passed to addDisposable.
        if (isViewAttached()) {
            NetApiWrapper.checkExpertsExist(id).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) throws Exception {
                    if (getView() != null) {
                        getView().onShowLoading();
                    }
                }
            }).subscribe(new ZmTeacherObserver<ExpertExist>() {


                @Override
                public void onSubscribe(Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onComplete() {
                    if (getView() != null) {
                        getView().onHideLoading();
                    }
                }

                @Override
                protected void onSuccess(ExpertExist expertExist) throws Exception {
                    if (getView() != null) {
                        getView().checkExpertsSuccess(expertExist);
                    }
                }

                // A failure hides loading and calls checkExpertsFailed without the error, so the
                // view only learns that the check did not succeed.
                @Override
                protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                    if (getView() != null) {
                        getView().onHideLoading();
                        getView().checkExpertsFailed();
                    }
                }
            });

        }


    }

}
