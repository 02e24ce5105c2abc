/*
 * Loads a university's detail by academy code and lets the user follow it. loadInstitutionData
 * registers its subscription with addDisposable and uses an Sx985Subscriber. followUniversity goes
 * through toSubscribe with a ZMSx985Subscriber. Both report back only to an attached view, and the
 * follow result is tied to its item through the type and academy code handed back to the view.
 */
package com.sx985.am.homeUniversity.presenter;

import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.rxBase.Sx985Subscriber;
import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.homeUniversity.bean.UniversityDetailBean;
import com.sx985.am.homeUniversity.contract.InstitutionViewNew;
import com.sx985.am.register.bean.ResponseBean;

import java.util.HashMap;

public class InstitutionPresenterNew extends SxBasePresenter<InstitutionViewNew> {

    public InstitutionPresenterNew() {

    }

    /**
     * fromUser and academyCode are sent unchanged as the two request keys. Nothing is sent without
     * an attached view.
     */
    public void loadInstitutionData(int fromUser, String academyCode) {
        if (isViewAttached()) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("fromUser", fromUser);
            map.put("academyCode", academyCode);
            addDisposable(NetworkWrapperAppLib.getInstitutionDataNew(map)
                    .subscribeWith(new Sx985Subscriber<UniversityDetailBean>() {
                        @Override
                        public void onNext(UniversityDetailBean model) {
                            if (isViewAttached()) {
                                getView().showContent();
                                getView().setData(model);
                            }

                        }

                        @Override
                        protected void onResponseCode(int code) {
                            // A non-success response code becomes an error state with an empty
                            // Throwable and false as the second argument.
                            if (isViewAttached()) {
                                getView().showError(new Throwable(), false);
                            }
                        }

                        @Override
                        protected void onCompleted() {
                            if (isViewAttached()) {
                                getView().showContent();
                            }
                        }

                        @Override
                        protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                            if (isViewAttached()) {
                                getView().showError(e, false);
                            }
                        }
                    })
            );
        }
    }


    /**
     * Unlike the load, this starts the request even when no view is attached. The map is passed on
     * as given.
     */
    public void followUniversity(HashMap<String, Object> map, int type, String academyCode) {
        toSubscribe(NetworkWrapperAppLib.followUser(map), new ZMSx985Subscriber<ResponseBean>() {
            @Override
            protected void onShowLoading() {
                if (isViewAttached()) {
                    getView().showFollowProgress();
                }
            }

            @Override
            protected void onHideLoading() {
                // Hides the application-wide loading indicator, not the view's, so this runs even
                // after the view detaches.
                Sx985MainApplication.hideLoading();
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onSuccess(ResponseBean responseBean) throws Exception {
                // type and academyCode are not part of the request; they are captured from the
                // call so the view can update the item that was followed.
                if (isViewAttached()) {
                    getView().onFollowSuccess(type, academyCode);
                }
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

}
