/*
 * Fetches one page of the moments version of a personal homepage and hands it to
 * ICommunityHomepageViewForMoments, with showLoading and hideLoading around the request. The
 * request is sent only while a view is attached, and its subscription goes to addDisposable. Each
 * callback re-checks getView() because the reply may arrive after the view has left.
 */
package com.cyvozo.parents.am.zmcircle.personal.presenter;

import com.cyvozo.parents.am.zmcircle.apiservices.NetApiWrapper;
import com.cyvozo.parents.am.zmcircle.apiservices.ZmTeacherObserver;
import com.cyvozo.parents.am.zmcircle.personal.model.MomentsPersonPageInfo;
import com.cyvozo.parents.am.zmcircle.personal.view.ICommunityHomepageViewForMoments;
import com.zenvevio.lib.common.base.BasePresenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class CommunityHomepageForMomentsPresenter extends BasePresenter<ICommunityHomepageViewForMoments> {



    public void loadData(int dynamicType,int pageNo,int pageSize,int userId) {
        if (isViewAttached()) {
            // Arguments reach getPersonalPageDetailForMoments in the order received, dynamicType
            // first. So loadData(1, 1, 10, 7) asks for pageNo 1 with pageSize 10 for userId 7 and
            // dynamicType 1.
            NetApiWrapper.getPersonalPageDetailForMoments(dynamicType,pageNo,pageSize,userId)
                    .doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(@NonNull Disposable disposable) throws Exception {
                    if (getView() != null) {
                        getView().showLoading();
                    }
                }
            }).subscribe(new ZmTeacherObserver<MomentsPersonPageInfo>() {
                @Override
                protected void onSuccess(MomentsPersonPageInfo data) throws Exception {
                    if (getView() != null) {
                        getView().setData(data);
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    // A failure only clears the loading state; the error object and the network
                    // flag are not passed on to the view.
                    if (getView() != null) {
                        getView().hideLoading();
                    }
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addDisposable(d);
                }

                // Loading is hidden here on normal completion, after setData has run, and in onFailure.
                @Override
                public void onComplete() {
                    if (getView() != null) {
                        getView().hideLoading();
                    }

                }
            });
        }
    }
    public void getSignRecords(String dateTime) {

    }
}
