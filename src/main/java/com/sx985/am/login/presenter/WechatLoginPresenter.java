/*
 * Handles WeChat sign-in in two steps. wechatAuthRequest sends the unionId and, on success, gives
 * the view the auth bean. getUserInfoAfterWechatLogin takes that bean and returns it to the view
 * beside the fetched profile. Both requests go straight through NetworkWrapperAppLib, and every
 * view call first checks the field that onDestroy sets to null. An account that is not yet
 * registered sends the view to registration carrying the same unionId.
 */
package com.sx985.am.login.presenter;

import android.content.Context;

import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homepage.model.MyPersonalInfo;
import com.sx985.am.login.bean.WechatAuthLoginBean;
import com.sx985.am.login.view.WechatLoginView;
import com.zenvevio.lib.common.baseUtils.ToastUtils;

public class WechatLoginPresenter  {
    private WechatLoginView mWechatLoginView;
    private Context mContext;

    public WechatLoginPresenter(Context context, WechatLoginView wechatLoginView){
        mContext = context;
        mWechatLoginView = wechatLoginView;
    }

    //微信授权登录
    public void wechatAuthRequest(final String unionId){
        // unionId is final so the anonymous subscriber can pass it on to onGo2Register.
        NetworkWrapperAppLib.wechatAuthLogin(unionId, new ZMSx985Subscriber<WechatAuthLoginBean>() {
            @Override
            protected boolean onResponseMessage(String strMsg) {
                // Returns false from this base hook; its effect is decided inside
                // ZMSx985Subscriber.
                return false;
            }

            @Override
            protected void onShowLoading() {
                if (mWechatLoginView != null)
                    mWechatLoginView.onShowLoading();
            }

            @Override
            protected void onHideLoading() {
                if (mWechatLoginView != null)
                    mWechatLoginView.onHideLoading();
            }

            @Override
            protected void onSuccess(WechatAuthLoginBean wechatAuthLoginBean) throws Exception {
                if (mWechatLoginView != null)
                    mWechatLoginView.onWechatAuthSuccess(wechatAuthLoginBean);
            }

            // Any other code is shown as its bare number in a toast through mContext. That toast
            // does not depend on the view field, so it can still appear after onDestroy.
            @Override
            protected void onResponseCode(int errorCode) {
                // 该错误码表示微信账号尚未注册
                if (errorCode == 11000215) {
                    if (mWechatLoginView != null)
                        mWechatLoginView.onGo2Register(unionId);
                } else
                    ToastUtils.show(mContext, errorCode + "");
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    /**
     * Only drops the view; requests already in flight still complete.
     */
    public void onDestroy() {
        this.mWechatLoginView = null;
    }

    /**
     * 微信登录成功后获取家长个人信息
     */
    public void getUserInfoAfterWechatLogin(final WechatAuthLoginBean wechatAuthLoginBean){
        // The bean is captured only so it can be handed back together with the fetched profile.
        NetworkWrapperAppLib.getUserInfoAfterLogin(new ZMSx985Subscriber<MyPersonalInfo>() {

            @Override
            protected boolean onResponseSuccessMessage(String strMsg) {
                return true;
            }

            @Override
            protected void onSuccess(MyPersonalInfo myPersonalInfo) throws Exception {
                if (mWechatLoginView != null)
                    mWechatLoginView.onGetUserInfoAfterWechatLoginSuccess(myPersonalInfo,wechatAuthLoginBean);
            }

            // A response code and a thrown error both end in the same failure call, so the view
            // gets one failure signal for either case.
            @Override
            protected void onResponseCode(int errorCode) {
                if (mWechatLoginView != null)
                    mWechatLoginView.onGetUserInfoAfterWechatLoginFailed();
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (mWechatLoginView != null)
                    mWechatLoginView.onGetUserInfoAfterWechatLoginFailed();
            }
        });
    }

}
