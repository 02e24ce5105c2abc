/*
 * Loads pages of one section's information list and the logged-in user's province, passing results
 * to HomeInfoListView. getSectionData and getMoreSectionData send the same request built by
 * sectionParams and differ only in which view callbacks they call, so the view can tell a first
 * load from a load-more. Every callback that reaches the view first checks isViewAttached, so a
 * reply arriving after the view has detached is dropped.
 */
package com.sx985.am.homepage.presenter;

import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.rxBase.Sx985Subscriber;
import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homeUniversity.bean.UserInfoBean;
import com.sx985.am.homepage.view.HomeInfoListView;
import com.sx985.am.information.model.InformationModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter of the home page's information list of one section: first page, next pages, and the
 * user's province when a logged-in user has none stored yet.
 */
public class HomeInfoListPresenter extends SxBasePresenter<HomeInfoListView> {

    /**
     * labelId -1 means no label; the key is then left out.
     */
    public void getSectionData(int pageNo, int pageSize, int sectionId, int labelId, String province) {
        // A non-success response code and a network failure both end in infoRefreshError; the code
        // and the exception are not passed on, so the view cannot tell them apart.
        toSubscribe(getApiService().getInfoInSectionByProvince(sectionParams(pageNo, pageSize, sectionId, labelId, province)), new ZMSx985Subscriber<InformationModel>() {
            @Override
            protected void onSuccess(InformationModel informationModel) throws Exception {
                if (isViewAttached()) {
                    // Only the data list inside articleInfo reaches the view; the rest of
                    // InformationModel stays here.
                    getView().infoListDataSuccess(informationModel.getArticleInfo().getData());
                }
            }

            @Override
            protected void onResponseCode(int code) {
                if (isViewAttached()) {
                    getView().infoRefreshError();
                }
            }

            // Completion needs no work; the success and error callbacks have already told the
            // view.
            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().infoRefreshError();
                }
            }
        });
    }

    /**
     * Same request as getSectionData with the caller's pageNo; failures go to infoListMoreFail
     * rather than infoRefreshError.
     */
    public void getMoreSectionData(int pageNo, int pageSize, int sectionId, int labelId, String province) {
        toSubscribe(getApiService().getInfoInSectionByProvince(sectionParams(pageNo, pageSize, sectionId, labelId, province)), new ZMSx985Subscriber<InformationModel>() {
            @Override
            protected void onSuccess(InformationModel informationModel) throws Exception {
                if (isViewAttached()) {
                    getView().infoListMoreSuccess(informationModel.getArticleInfo().getData());
                }
            }

            @Override
            protected void onResponseCode(int code) {
                if (isViewAttached()) {
                    getView().infoListMoreFail();
                }
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().infoListMoreFail();
                }
            }
        });
    }

    /**
     * Uses NetworkWrapperAppLib instead of getApiService and registers the subscription through
     * addDisposable; params are sent exactly as the caller built them.
     */
    public void loadUserProvinceLogin(HashMap<String, Object> params) {
        addDisposable(NetworkWrapperAppLib.getUserProvince(params).
                subscribeWith(new Sx985Subscriber<UserInfoBean>() {
                    @Override
                    protected void onCompleted() {

                    }

                    @Override
                    protected void onResponseCode(int code) {
                        // The response code reaches the view as its decimal text, e.g. 401 becomes
                        // "401".
                        if (isViewAttached()) {
                            getView().loadProvinceError(code + "");
                        }
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        // getMessage can be null for an exception without a message, so the view
                        // may receive null here.
                        if (isViewAttached()) {
                            getView().loadProvinceError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        // The whole UserInfoBean is handed on; picking out and storing the
                        // province is left to the view.
                        if (isViewAttached()) {
                            getView().getProvinceSuccess(userInfoBean);
                        }
                    }
                }));
    }

    /**
     * For pageNo 2, pageSize 10, sectionId 5, labelId -1 and province "Hebei" the map is
     * {pageNo=2, pageSize=10, sectionId=5, province=Hebei}, with no labelId key; with labelId 3 it
     * also holds labelId=3.
     */
    private Map<String, Object> sectionParams(int pageNo, int pageSize, int sectionId, int labelId, String province) {
        Map<String, Object> paramsInfo = new HashMap<>();
        paramsInfo.put("pageNo", pageNo);
        paramsInfo.put("pageSize", pageSize);
        paramsInfo.put("sectionId", sectionId);
        if (labelId != -1) {
            paramsInfo.put("labelId", labelId);
        }
        // The province is put in without a check, so a null province goes into the map as null.
        paramsInfo.put("province", province);
        return paramsInfo;
    }
}
