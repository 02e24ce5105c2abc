/*
 * Pairs a presenter that fetches the message list with a view that has separate success and
 * failure callbacks for refresh and for load-more. The presenter's isRefresh argument decides
 * which pair applies, and the request parameters pass through as an untyped map.
 */
package com.sx985.am.usercenter.myNews.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.sx985.am.usercenter.myNews.bean.MyNewsFragmentListBean;

import java.util.Map;

public interface MyNewsNewContract {

    interface View extends MvpView{
        /**
         * 获取消息列表
         * @param bean
         */
        void onMessageListSuccess(MyNewsFragmentListBean bean);

        /**
         * 获取消息列表，但加载更多
         * @param bean
         */
        void onMessageListMoreSuccess(MyNewsFragmentListBean bean);

        /**
         * 如果是刷新列表，获取消息失败
         */
        void onMessageListFailed();

        /**
         * 如果是加载更多，获取消息失败
         */
        void onMessageListMoreFailed();
    }
    /**
     * Attaches to the View above through MvpPresenter, which supplies the attach and detach
     * lifecycle.
     */
    interface Presenter extends MvpPresenter<View>{
        /**
         * 获取消息列表
         * @param params
         * @param isRefresh
         */
        void getMessageList(Map<String, Object> params, boolean isRefresh);
    }
}
