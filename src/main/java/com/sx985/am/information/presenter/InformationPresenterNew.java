/*
 * Fetches paged information lists, section or label filtered lists, and a section's labels through
 * the API service, then hands each outcome to the attached InformationViewNew. Each public method
 * builds a parameter map, subscribes with toSubscribe, and routes success, a non-success response
 * code, or a failure to a matching pair of view callbacks. Every callback checks isViewAttached
 * first, so a result that arrives after the view has detached is dropped. First-page methods pass
 * bRefresh through to the view, while the load-more methods report through separate callbacks that
 * take no flag.
 */
package com.sx985.am.information.presenter;

import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homepage.model.TopTopic;
import com.sx985.am.information.model.InformationLabelData;
import com.sx985.am.information.model.InformationModel;
import com.sx985.am.information.view.InformationViewNew;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InformationPresenterNew extends SxBasePresenter<InformationViewNew> {
    /**
     * Requests page pageNo of size pageSize from the general list and passes bRefresh unchanged to
     * loadAllInfoSuccess; unlike getSectionData, it does not override the loading callbacks, so
     * the view's showLoading is never called from here.
     */
    public void getFirstEnterData(int pageNo, int pageSize, final boolean bRefresh) {
        Map<String, Object> paramsInfo = new HashMap<>();
        paramsInfo.put("pageNo", pageNo);
        paramsInfo.put("pageSize", pageSize);
        toSubscribe(getApiService().getParentsInformationListNew(paramsInfo), new ZMSx985Subscriber<List<TopTopic>>() {
            @Override
            public void onCompleted() {}

            @Override
            protected void onSuccess(List<TopTopic> topTopicList) throws Exception {
                if (isViewAttached()) {
                    getView().loadAllInfoSuccess(topTopicList, bRefresh);
                }
            }

            // A non-success code from the server is handled the same way as a thrown failure; the
            // code value itself is not inspected or passed on.
            @Override
            protected void onResponseCode(int code) {
                if (isViewAttached()) {
                    getView().loadAllInfoFailed();
                }
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().loadAllInfoFailed();
                }
            }
        });
    }

    /**
     * Uses the same endpoint and parameters as getFirstEnterData, but reports through the
     * load-more callbacks, so the view can tell an extra page from a first page.
     */
    public void getMoreInfoData(int pageNo, int pageSize) {
        Map<String, Object> paramsInfo = new HashMap<>();
        paramsInfo.put("pageNo", pageNo);
        paramsInfo.put("pageSize", pageSize);
        toSubscribe(getApiService().getParentsInformationListNew(paramsInfo), new ZMSx985Subscriber<List<TopTopic>>() {
            @Override
            public void onCompleted() {}

            @Override
            protected void onSuccess(List<TopTopic> topTopicList) throws Exception {
                if (isViewAttached()) {
                    getView().loadMoreAllInfoSuccess(topTopicList);
                }
            }

            @Override
            protected void onResponseCode(int code) {
                if (isViewAttached()) {
                    getView().loadMoreAllInfoFailed();
                }
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().loadMoreAllInfoFailed();
                }
            }
        });
    }

    /**
     * Builds the filter from the section, an optional label and the province; province is put in
     * the map whatever its value.
     */
    public void getSectionData(int pageNo, int pageSize, int sectionId, int labelId, final boolean bRefresh, String province) {
        Map<String, Object> paramsInfo = new HashMap<>();
        paramsInfo.put("pageNo", pageNo);
        paramsInfo.put("pageSize", pageSize);
        paramsInfo.put("sectionId", sectionId);
        // A labelId of -1 means no label filter, so the key is left out; for example, labelId 5
        // sends labelId=5, while -1 sends only pageNo, pageSize, sectionId and province.
        if (labelId != -1) {
            paramsInfo.put("labelId", labelId);
        }
        paramsInfo.put("province", province);

        toSubscribe(getApiService().getInfoInSectionByProvince(paramsInfo), new ZMSx985Subscriber<InformationModel>() {
            @Override
            protected void onShowLoading() {
                // Shown only when bRefresh is false, so a refresh never triggers the view's
                // showLoading.
                if (isViewAttached() && bRefresh == false) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onHideLoading() {
                // Uses the same condition as onShowLoading, so hideLoading is called only for
                // loads that showed it.
                if (isViewAttached() && bRefresh == false) {
                    getView().hideLoading();
                }
            }

            @Override
            protected void onSuccess(InformationModel informationModel) throws Exception {
                if (isViewAttached()) {
                    // Only the article list inside articleInfo reaches the view; sectionInfo and
                    // beginReadTime in the same response are not forwarded.
                    getView().loadSectionOrLabelSuccess(informationModel.getArticleInfo().getData(), bRefresh);
                }
            }

            @Override
            protected void onResponseCode(int code) {
                if (isViewAttached()) {
                    getView().loadSectionOrLabelFailed();
                }
            }

            @Override
            protected void onCompleted() {}

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().loadSectionOrLabelFailed();
                }
            }
        });
    }

    /**
     * Builds the same filter as getSectionData, including omitting labelId when it is -1, but has
     * no bRefresh and no loading overrides; results go to the load-more callbacks.
     */
    public void getMoreSectionData(int pageNo, int pageSize, int sectionId, int labelId, String province) {

        Map<String, Object> paramsInfo = new HashMap<>();
        paramsInfo.put("pageNo", pageNo);
        paramsInfo.put("pageSize", pageSize);
        paramsInfo.put("sectionId", sectionId);
        if (labelId != -1) {
            paramsInfo.put("labelId", labelId);
        }
        paramsInfo.put("province", province);
        toSubscribe(getApiService().getInfoInSectionByProvince(paramsInfo), new ZMSx985Subscriber<InformationModel>() {
            @Override
            protected void onSuccess(InformationModel informationModel) throws Exception {
                if (isViewAttached()) {
                    getView().loadMoreLoadSectionOrLabelSuccess(informationModel.getArticleInfo().getData());
                }
            }

            @Override
            protected void onResponseCode(int code) {
                if (isViewAttached()) {
                    getView().loadMoreLoadSectionOrLabelFailed();
                }
            }

            @Override
            protected void onCompleted() {}

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().loadMoreLoadSectionOrLabelFailed();
                }
            }
        });
    }

    /**
     * Fetches the labels of the section given by id, sent under the key "id", and reports the list
     * or a failure without details.
     */
    public void getSectionLabels(int id) {
        Map<String, Object> paramsInfo = new HashMap<>();
        paramsInfo.put("id", id);
        toSubscribe(getApiService().queryInformationLabelListNew(paramsInfo), new ZMSx985Subscriber<List<InformationLabelData>>() {
            @Override
            protected void onSuccess(List<InformationLabelData> informationLabelData) throws Exception {
                if (isViewAttached()) {
                    getView().loadLabelsSuccess(informationLabelData);
                }
            }

            @Override
            protected void onResponseCode(int code) {
                if (isViewAttached()) {
                    getView().loadLabelsFailed();
                }
            }

            @Override
            protected void onCompleted() {}

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().loadLabelsFailed();
                }
            }
        });
    }
}
