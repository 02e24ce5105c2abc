/*
 * Nested View contract for a university library listing: its callbacks deliver type filters,
 * province lists and UniLibraryBean results, with separate success methods for the first load and
 * for load-more.
 */
package com.sx985.am.homeUniversity.contract;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.sx985.am.homeUniversity.bean.ProvinceBean;
import com.sx985.am.homeUniversity.bean.UniLibraryBean;
import com.sx985.am.homeUniversity.bean.UniTypeBean;

import java.util.List;

public interface UniLibContract {
    interface View extends MvpView {
        void loadUniTypeSuccess(List<UniTypeBean> uniTypeBeanList);
        void loadProvinceListSuccess(List<ProvinceBean> provinceBeanList);
        void loadMoreUniLibrarySuccess(UniLibraryBean uniLibraryBean);
        void loadUniLibrarySuccess(UniLibraryBean uniLibraryBean);
        /**
         * The flag tells whether the failed request was a load-more request or a first load.
         */
        void onError(boolean isLoadMore);
    }
}
