/*
 * Loads one institution's data by numeric id and moves the attached view between content and error
 * states. loadInstitutionData builds the request map and subscribes through the base presenter.
 * The callbacks pass results to the view only while it is still attached.
 */
package com.sx985.am.homeUniversity.presenter;

import android.content.Context;

import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homeUniversity.bean.InstitutionModel;
import com.sx985.am.homeUniversity.contract.InstitutionView;

import java.util.HashMap;
import java.util.Map;

public class InstitutionPresenter extends SxBasePresenter<InstitutionView> {

    public InstitutionPresenter() {

    }

    public void loadInstitutionData(Context context, int institutiId) {

        // With no view attached, the request is never sent.
        if (isViewAttached()) {
            Map<String, Object> map = new HashMap<>();
            // The request carries only the key "id".
            map.put("id", institutiId);
            toSubscribe(getApiService().getInstitutionData(map), new ZMSx985Subscriber<InstitutionModel>() {

                @Override
                public void onCompleted() {
                    if (isViewAttached()) {
                        getView().showContent();
                    }
                }

                @Override
                protected void onResponseCode(int code) {

                }

                // A server message becomes an error state with no throwable. The true return value
                // goes back to the subscriber base class.
                @Override
                protected boolean onResponseMessage(String strMsg) {
                    if (isViewAttached()) {
                        getView().showError(null);
                    }
                    return true;
                }

                @Override
                protected void onSuccess(InstitutionModel institutionModel) throws Exception {

                    // Content is shown before the data is set, and onCompleted shows content
                    // again, so showContent can run twice for one request.
                    if (isViewAttached()) {
                        getView().showContent();
                        getView().setData(institutionModel);
                    }
                }

                @Override
                protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                    if (isViewAttached()) {
                        getView().showError(e);
                    }
                }
            });
        }
    }
}
