/*
 * Callbacks the information presenter invokes, paired per request as a success carrying the loaded
 * list and a detail-free failure; showLoading and hideLoading are called only by the section load
 * when it is not a refresh.
 */
package com.sx985.am.information.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.sx985.am.homepage.model.TopTopic;
import com.sx985.am.information.model.InformationLabelData;

import java.util.List;

public interface InformationViewNew extends MvpView {
    void showLoading();

    void hideLoading();

    /**
     * bRefresh echoes the flag the caller gave getFirstEnterData.
     */
    void loadAllInfoSuccess(List<TopTopic> topTopicList,boolean bRefresh);

    void loadAllInfoFailed();

    void loadMoreAllInfoSuccess(List<TopTopic> topTopicList);

    void loadMoreAllInfoFailed();

    void loadLabelsSuccess(List<InformationLabelData> labelsData);

    void loadLabelsFailed();

    void loadSectionOrLabelSuccess(List<TopTopic> topTopicList, boolean bRefresh);

    void loadSectionOrLabelFailed();

    void loadMoreLoadSectionOrLabelSuccess(List<TopTopic> topTopicList);

    void loadMoreLoadSectionOrLabelFailed();
}
