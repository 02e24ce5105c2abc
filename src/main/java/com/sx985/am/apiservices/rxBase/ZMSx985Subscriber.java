/*
 * Observer for main-server responses that unwraps each ZMSx985ResponseBaseBean, passing successful
 * data to onSuccess and failed codes to a shared handler. onSubscribe stores the Disposable and
 * shows loading; onComplete and onError dispose it and hide loading. The handler clears cookies
 * and calls reLogin(0) on code 11, opens MainActivity on 12, sends other numeric codes to
 * onResponseCode, and then, if onResponseMessage allows, toasts the message and calls
 * errorSuccessAfter. SxBasePresenter.toSubscribe accepts this type.
 */
package com.sx985.am.apiservices.rxBase;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.sx985.am.MainActivity;
import com.sx985.am.R;
import com.sx985.am.apiservices.ZMSx985ResponseBaseBean;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.greenDaoDb.User;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.customview.ToastDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

/**
 * 功能概述：封装Subscriber;
 * 对于，code=11时，清除Cookie，提示 登陆信息无效 且重新登陆
 * 对于，code=12时，接口升级，跳转到主界面
 */

public abstract class ZMSx985Subscriber<T> implements Observer<ZMSx985ResponseBaseBean<T>> {

    private boolean bCheckNetWork = false;
    private Disposable mDisposite;

    public ZMSx985Subscriber() {

    }

    /**
     * Sets bCheckNetWork, which otherwise stays false.
     */
    public ZMSx985Subscriber(boolean bCheckNetWork) {

        this.bCheckNetWork = bCheckNetWork;

    }

    /**
     * 订阅时显示进度条
     */
    @Override
    public void onSubscribe(Disposable d) {
        // Kept so onComplete and onError can dispose the upstream after the terminal event.
        this.mDisposite = d;
        onShowLoading();
    }

    /**
     * 接受到数据之后的方法，成功时交给onSuccess处理，否则处理错误码
     *
     * @param zmParentsBaseResponseBean 从服务器得到的数据
     */
    @Override
    public void onNext(ZMSx985ResponseBaseBean<T> zmParentsBaseResponseBean) {
        try {
            // The success message is toasted only if onResponseSuccessMessage returns true; the
            // default is false.
            if (zmParentsBaseResponseBean.success()) {
                onSuccess(zmParentsBaseResponseBean.getData());
                if (onResponseSuccessMessage(zmParentsBaseResponseBean.getMessage())) {
                    ToastDialog.showToast(BaseApplication.getContext(), zmParentsBaseResponseBean.getMessage());
                }
            } else {
                try {
                    // A null or non-numeric code throws from the handler; onNext then reports
                    // onFailed with a new ApiException holding the bean's code and message,
                    // isException false.
                    onHandlerCodeError(null, zmParentsBaseResponseBean);
                } catch (NullPointerException | NumberFormatException e2) {
                    e2.printStackTrace();
                    onFailed(new ApiException(zmParentsBaseResponseBean.getCode(), zmParentsBaseResponseBean.getMessage(), false), false);
                }
            }
        } catch (Exception e) {
            // Other exceptions from subclass callbacks go to Bugly and are swallowed rather than
            // thrown back into the stream.
            reportException(e);
            e.printStackTrace();
        }
    }

    /**
     * 请求结束后，关闭进度条并取消订阅
     */
    @Override
    public void onComplete() {

        onCompleted();

        onHideLoading();

        if (mDisposite != null)
            if (!mDisposite.isDisposed())
                mDisposite.dispose();
    }

    @Override
    public void onError(Throwable e) {
        try {
            if ((e instanceof ConnectException) || (e instanceof TimeoutException) || (e instanceof NetworkErrorException)
                    || (e instanceof UnknownHostException) || (e instanceof HttpException) || (e instanceof SocketTimeoutException)) {
                // Connection, timeout, unknown-host and HTTP status errors are all treated as
                // network errors.
                onFailed(e, true);
            } else if (e instanceof ApiException) {
                // Exceptions thrown by the handler here, including a null code's
                // NullPointerException, reach the outer catch and are only printed, with no
                // onFailed call.
                onHandlerCodeError((ApiException) e, null);
            } else {
                reportException(e);
                onFailed(e, false);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Disposal precedes onHideLoading here, the reverse of onComplete.
        if (mDisposite != null)
            if (!mDisposite.isDisposed())
                mDisposite.dispose();

        onHideLoading();
    }

    private void reportException(Throwable ex) {
        CrashReport.postCatchedException(ex);
    }

    /**
     * 请求结束
     */

    protected abstract void onCompleted();

    /**
     * 请求成功，对返回对数据进行处理
     */

    protected abstract void onSuccess(T model) throws Exception;

    /**
     * 请求失败
     */

    protected abstract void onFailed(Throwable e, boolean bIsNetError) throws Exception;

    /**
     * 请求到的code码,子类可以自行设置相应操作(不包括11、12)
     */

    protected abstract void onResponseCode(int code);

    /**
     * 用户开始请求,显示进度条
     */

    protected void onShowLoading() {

    }

    /**
     * 用户结束请求,关闭进度条
     */

    protected void onHideLoading() {

    }

    /**
     * 是否提示code的信息
     */

    protected boolean onResponseMessage(String strMsg) {
        return true;
    }

    /**
     * 是否提示success的信息
     */

    protected boolean onResponseSuccessMessage(String strMsg) {
        return false;
    }

    /**
     * 处理抛出code=11、12等异常
     */
    protected void onHandlerCodeError(ApiException apiException, ZMSx985ResponseBaseBean baseBean) throws Exception {
        // With no string conversion, a null code reaches equals and throws NullPointerException.
        String code = apiException == null ? baseBean.getCode() : apiException.getCode();
        String strMsg = apiException == null ? baseBean.getMessage() : apiException.getMessage();
        Context context = BaseApplication.getContext();
        if (code.equals("11")) {
            //Session过期
            CookieSyncManager.createInstance(context);
            CookieManager.getInstance().removeAllCookie();
            // The invalid-login toast needs a locally stored user as well as onResponseMessage
            // returning true.
            User user = DataBaseManager.getInstance().getUserInfo();
            boolean bPrompt = false;
            if (user != null) {
                bPrompt = true;
            }
            if (onResponseMessage(strMsg)) {
                if (bPrompt) {
                    ToastDialog.showToast(context, context.getResources().getString(R.string.login_information_invalid));//登陆信息失效，请重新账号登陆
                }
            }

            // The application's global loading is hidden before reLogin(0) is called.
            Sx985MainApplication.hideLoading();
            Sx985MainApplication.reLogin(0);
        } else if (code.equals("12")) {
            onFailed(new Throwable("接口升级"), false);
            Intent intent = new Intent(BaseApplication.getContext(), MainActivity.class);
            intent.putExtra("APIUPDATE", true);
            // NEW_TASK lets the start work from a non-Activity context; CLEAR_TOP removes
            // activities above an existing MainActivity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // For example "20" gives onResponseCode(20), while "abc" throws NumberFormatException
            // out of the handler.
            onResponseCode(Integer.valueOf(code));
        }

        // Unlike the other subscribers, the final toast and errorSuccessAfter both depend on
        // onResponseMessage, so returning false silences them for every code.
        if (onResponseMessage(strMsg)) {
            ToastDialog.showToast(context, strMsg);
            errorSuccessAfter(strMsg);
        }

    }

    /**
     * Hook run after the error toast with the same message; it is skipped when onResponseMessage
     * returns false.
     */
    protected void errorSuccessAfter(String message) {

    }
}
