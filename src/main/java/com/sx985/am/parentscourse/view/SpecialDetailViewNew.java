/*
 * Adds load-more success and failure callbacks to Mosby's loading-content-error view for topic
 * detail data.
 */
package com.sx985.am.parentscourse.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.sx985.am.parentscourse.bean.SpecialDetialBean;

public interface SpecialDetailViewNew extends MvpLceView<SpecialDetialBean> {
    void loadMoreDataSuccess(SpecialDetialBean specialDetailBean);

    void loadMoreDataFailed();
}
