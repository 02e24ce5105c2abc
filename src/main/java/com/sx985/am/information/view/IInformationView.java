/*
 * Declares the callbacks an LCE-style information view receives: error messages with a refresh
 * flag, appended page data, and the outcome of loading the category and label filters.
 */
package com.sx985.am.information.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.sx985.am.homepage.model.TopTopic;
import com.sx985.am.information.model.InformationFilterBean;
import com.sx985.am.information.model.InformationModel;

import java.util.List;

public interface IInformationView extends MvpLceView<InformationModel> {
    /**
     * 网络请求异常或业务异常错误返回
     */
    void showNetworkError(String err, boolean isRefresh);

    /**
     * 加载更多资讯数据
     *
     * @param data 资讯数据
     */
    void setLoadMoreData(List<TopTopic> data);

    /**
     * Called with the combined category and label lists once they have loaded.
     */
    void loadCategoryAndLabelSuccess(InformationFilterBean data);

    void loadCategoryAndLabelFailed();
}
