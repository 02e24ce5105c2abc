/*
 * Backs a user's homepage. loadData fetches that user's info without any loading state.
 * followOrUnfollowUser and uploadPicture each show the action loading while their request runs.
 * Each request adds its Disposable through the base presenter, and callbacks act only while a view
 * is present.
 */
package com.cyvozo.parents.am.zmcircle.personal.presenter;

import com.blankj.ALog;
import com.cyvozo.parents.am.zmcircle.apiservices.NetApiWrapper;
import com.cyvozo.parents.am.zmcircle.apiservices.ZmTeacherObserver;
import com.cyvozo.parents.am.zmcircle.model.UploadPictureModel;
import com.cyvozo.parents.am.zmcircle.personal.model.PersonalInfoModel;
import com.cyvozo.parents.am.zmcircle.personal.view.IPersonalHomepageView;
import com.zenvevio.lib.common.base.BasePresenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * Presenter for a user's homepage: the user's info (person/page), following or unfollowing the
 * user and cover upload.
 */
public class PersonalHomepagePresenter extends BasePresenter<IPersonalHomepageView> {

    /**
     * Neither loading nor error is shown for this request; the view hears only of a successful
     * result through setData.
     */
    public void loadData(int userId) {
        if (!isViewAttached()) return;
        // Only personInfo is read; the paging arguments are those the moments homepage sends.
        NetApiWrapper.getPersonalPageInfo(1, 1, 10, userId)
                .subscribe(new ZmTeacherObserver<PersonalInfoModel>() {
                    @Override
                    protected void onSuccess(PersonalInfoModel data) throws Exception {
                        if (getView() != null) {
                            getView().setData(data);
                        }
                    }

                    // An error is swallowed, so the view keeps whatever it showed before.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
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
     * 关注与取关
     */
    public void followOrUnfollowUser(int authorId, int action) {
        // Without an attached view no follow request is made at all.
        if (isViewAttached()) {
            // action goes unchanged to followUser, the same call FansPresenter uses for follow and
            // unfollow.
            NetApiWrapper.followUser(authorId, action)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            if (getView() != null) {
                                getView().showActionLoading();
                            }
                        }
                    })
                    .subscribe(new ZmTeacherObserver<Void>() {
                        @Override
                        protected void onSuccess(Void aVoid) throws Exception {
                            // onFollowingSuccess does not say which action ran; the caller knows
                            // the action it passed.
                            if (getView() != null) {
                                getView().onFollowingSuccess();
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            if (getView() != null) {
                                // The failure is reported first, then the action loading is
                                // hidden. Success hides it in onComplete, since an error ends the
                                // stream without onComplete.
                                getView().onFollowingFailure(e, isNetWorkError);
                                getView().hideActionLoading();
                            }
                        }

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            // Only a debug log; the message text is the same in both methods here.
                            ALog.d("addDisposable : Activity load data");
                            addDisposable(d);
                        }

                        @Override
                        public void onComplete() {
                            if (getView() != null) {
                                getView().hideActionLoading();
                            }
                        }
                    });
        }
    }

    /**
     * The loading shown here is the action loading, and failures are reported through
     * onEditCoverError.
     */
    public void uploadPicture(ArrayList<String> selectPhotos, boolean pullToRefresh) {
        if (isViewAttached()) {
            // The action loading, not the page loading, is shown while the pictures upload.
            NetApiWrapper.uploadPicture(selectPhotos)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            if (getView() != null) {
                                getView().showActionLoading();
                            }
                        }
                    }).subscribe(new ZmTeacherObserver<UploadPictureModel>() {
                @Override
                protected void onSuccess(UploadPictureModel data) throws Exception {
                    if (getView() != null) {
                        // On success, onUploadPictureSuccess runs first; hideActionLoading follows
                        // in onComplete.
                        getView().onUploadPictureSuccess(data);
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    // On failure the order is the reverse of the follow request's: the indicator
                    // is hidden before the error reaches the view.
                    if (getView() != null) {
                        // On failure the action loading is hidden before the cover-edit error is
                        // shown.
                        getView().hideActionLoading();
                        getView().onEditCoverError(e, isNetWorkError);
                    }
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    ALog.d("addDisposable : Activity load data");
                    addDisposable(d);
                }

                @Override
                public void onComplete() {
                    if (getView() != null) {
                        getView().hideActionLoading();
                    }
                }
            });
        }
    }
}
