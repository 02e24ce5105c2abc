/*
 * Backs the "mine" page. loadData requests the current user's info, and uploadPicture uploads a
 * new cover. Both use the page loading state, shown at subscription and hidden on either
 * completion or failure. Each request adds its Disposable through the base presenter.
 */
package com.cyvozo.parents.am.zmcircle.personal.presenter;

import com.cyvozo.parents.am.zmcircle.apiservices.NetApiWrapper;
import com.cyvozo.parents.am.zmcircle.apiservices.ZmTeacherObserver;
import com.cyvozo.parents.am.zmcircle.model.UploadPictureModel;
import com.cyvozo.parents.am.zmcircle.personal.model.PersonalModel;
import com.cyvozo.parents.am.zmcircle.personal.view.IPersonalView;
import com.zenvevio.lib.common.base.BasePresenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * Presenter for the "mine" page: its info (person/page, as CommunityHomepagePresenter) and cover
 * picture upload. IPersonalView takes no page data, only the loading state around the request.
 */
public class PersonalPresenter extends BasePresenter<IPersonalView> {

    /**
     * With no attached view nothing is requested.
     */
    public void loadData() {
        if (!isViewAttached()) return;
        NetApiWrapper.getPersonalInfo()
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        if (getView() != null) {
                            getView().showLoading();
                        }
                    }
                }).subscribe(new ZmTeacherObserver<PersonalModel>() {
            // The returned PersonalModel is not handed to the view; the request only shows loading
            // and then hides it again.
            @Override
            protected void onSuccess(PersonalModel data) throws Exception {
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                // Loading must be hidden here as well, because a failed stream never reaches
                // onComplete.
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onComplete() {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }
        });
    }

    /**
     * 上传封面图片
     *
     * @param selectPhotos  压缩后的图片路径
     * @param pullToRefresh
     */
    public void uploadPicture(ArrayList<String> selectPhotos, final boolean pullToRefresh) {
        // Here the upload uses showLoading and hideLoading, where the homepage presenter's upload
        // uses the action loading.
        if (isViewAttached()) {
            NetApiWrapper.uploadPicture(selectPhotos)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            if (getView() != null) {
                                getView().showLoading();
                            }
                        }
                    }).subscribe(new ZmTeacherObserver<UploadPictureModel>() {
                @Override
                protected void onSuccess(UploadPictureModel data) throws Exception {
                    // The uploaded picture's result goes to the view before loading is hidden in
                    // onComplete.
                    if (getView() != null) {
                        getView().onUploadPictureSuccess(data);
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    // A failed stream does not complete, so loading is hidden here too.
                    if (getView() != null) {
                        // hideLoading runs before onEditCoverError, so the loading state is
                        // already cleared when the error appears.
                        getView().hideLoading();
                        getView().onEditCoverError(e, isNetWorkError);
                    }
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onComplete() {
                    if (getView() != null) {
                        getView().hideLoading();
                    }
                }
            });
        }
    }
}
