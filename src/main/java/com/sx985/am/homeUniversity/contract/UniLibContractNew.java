/*
 * View contract for the newer library listing: batch filters, first and load-more UniLibraryBean
 * results, follow progress and result, two error hooks, and a default province set from a city
 * code.
 */
package com.sx985.am.homeUniversity.contract;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.sx985.am.homeUniversity.bean.UniBatchBean;
import com.sx985.am.homeUniversity.bean.UniLibraryBean;

import java.util.List;

public interface UniLibContractNew {
    interface View extends MvpView {
        void showFollowProgress();
        /**
         * Reports the new follow flag together with the list position of the item it applies to.
         */
        void onFollowSuccess(int isFollowed, int position);
        void loadUniLibBatchSuccess(List<UniBatchBean> uniBatchBeanList);
        void loadMoreUniLibrarySuccess(UniLibraryBean uniLibraryBean);
        void loadUniLibrarySuccess(UniLibraryBean uniLibraryBean);
        void onError(boolean isLoadMore);
        void onMoreError();

        void setDefaultProvince(String citycode);
    }
}
