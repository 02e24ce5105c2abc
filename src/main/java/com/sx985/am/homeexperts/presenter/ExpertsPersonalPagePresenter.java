/*
 * Loads one expert's personal page data and sends like or follow requests for that expert. The
 * page load sends the id as agencyUserId and uses the isLoading flag to drop overlapping calls.
 * doLikeExperts has no such guard and passes the caller's map straight to followExperts. Failures
 * from both are given to the view as strings, either the response code or the exception text.
 */
package com.sx985.am.homeexperts.presenter;

import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homeexperts.model.ExpertsFollowModel;
import com.sx985.am.homeexperts.model.ExpertsPersonalPageModel;
import com.sx985.am.homeexperts.view.ExpertsPersonalPageView;

import java.util.HashMap;

public class ExpertsPersonalPagePresenter extends SxBasePresenter<ExpertsPersonalPageView> {

    /**
     * Cleared by onResponseCode, onCompleted and onFailed, not by onSuccess. While it is true,
     * loadExpertsPersonalPageData builds its map but sends nothing.
     */
    private boolean isLoading = false;

    public void loadExpertsPersonalPageData(String expertsId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The id stays a String, e.g. "123" is sent as agencyUserId "123".
        map.put("agencyUserId", expertsId);
        if (!isLoading) {
            isLoading = true;
            toSubscribe(getApiService().getExpertsPersonalData(map), new ZMSx985Subscriber<ExpertsPersonalPageModel>() {
                @Override
                protected void onSuccess(ExpertsPersonalPageModel expertsPersonalPageModel) throws Exception {
                    // Checks getView() != null rather than isViewAttached before calling the view.
                    if (getView() != null) {
                        getView().loadExpertsInfoDataSuccess(expertsPersonalPageModel);
                    }
                }

                @Override
                protected void onResponseCode(int i) {
                    isLoading = false;
                    if (getView() != null) {
                        // The code is turned into a string, e.g. 404 becomes "404", so the view
                        // gets the same parameter type as for exceptions.
                        getView().loadExpertsInfoDataFailed("" + i);
                    }
                }

                @Override
                protected void onCompleted() {
                    isLoading = false;
                }

                @Override
                protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                    isLoading = false;
                    if (getView() != null) {
                        // e.toString() includes the exception's class name as well as its message,
                        // whereas doLikeExperts below passes only getMessage().
                        getView().loadExpertsInfoDataFailed(e.toString());
                    }
                }
            });
        }
    }


    /**
     * Shows and hides a like-specific loading indicator through onShowLoading and onHideLoading,
     * separate from the page load.
     */
    public void doLikeExperts(HashMap<String, Object> hashMap) {
        toSubscribe(getApiService().followExperts(hashMap), new ZMSx985Subscriber<ExpertsFollowModel>() {
            @Override
            protected void onShowLoading() {
                if (isViewAttached()) {
                    getView().showLikeLoading();
                }
            }

            @Override
            protected void onHideLoading() {
                if (isViewAttached()) {
                    getView().hideLikeLoading();
                }
            }

            @Override
            protected void onSuccess(ExpertsFollowModel expertsFollowModel) throws Exception {
                if (getView() != null) {
                    getView().likeExpertsSuccess();
                }
            }

            @Override
            protected void onResponseCode(int i) {
                if (getView() != null) {
                    getView().likeExpertsFailed("" + i);
                }
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (getView() != null) {
                    getView().likeExpertsFailed(e.getMessage());
                }
            }
        });
    }
}
