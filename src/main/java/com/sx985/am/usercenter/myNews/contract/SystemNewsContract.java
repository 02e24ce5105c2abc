/*
 * Defines the callbacks for the system-notice screen: the first and later pages of notices, a
 * failure flagged by paging, and a topic-check result.
 */
package com.sx985.am.usercenter.myNews.contract;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.sx985.am.usercenter.myNews.bean.MyNewsBean;
import com.cyvozo.parents.am.zmcircle.model.CheckTopicModel;

public interface SystemNewsContract {
    interface View extends MvpView {
        /**
         * fromPaging tells whether the failure came from loading a further page.
         */
        void onError(boolean fromPaging);
        void systemNewsListSuccess(MyNewsBean model);
        void moreNewsListSuccess(MyNewsBean model);
        void checkTopicSuccess(CheckTopicModel model);
    }
}
