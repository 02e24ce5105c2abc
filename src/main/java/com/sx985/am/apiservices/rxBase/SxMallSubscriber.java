/*
 * Observer for mall-server responses that unwraps each Sx985MallResponseBaseBean: successful ones
 * hand their data to onSuccess, failed ones go to a shared code handler. Subscribing stores the
 * Disposable and shows loading; onComplete and onError dispose it and hide loading. The code
 * handler clears cookies and calls reLogin(0) on 11, opens MainActivity on 12, passes other
 * numeric codes to onResponseCode, and then toasts the server message.
 */
package com.sx985.am.apiservices.rxBase;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.sx985.am.MainActivity;
import com.sx985.am.R;
import com.sx985.am.apiservices.Sx985MallResponseBaseBean;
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

public abstract class SxMallSubscriber<T> implements Observer<Sx985MallResponseBaseBean<T>> {

    private boolean bCheckNetWork = false;
    /**
     * Kept from onSubscribe so both terminal callbacks can dispose the upstream.
     */
    private Disposable mDisposite;

    /**
     * 订阅时显示进度条
     */
    @Override
    public void onSubscribe(Disposable d) {
        this.mDisposite = d;
        onShowLoading();
    }

    /**
     * 接受到数据之后的方法，成功时交给onSuccess处理，否则处理错误码
     *
     * @param zmParentsBaseResponseBean 从服务器得到的数据
     */
    @Override
    public void onNext(Sx985MallResponseBaseBean<T> zmParentsBaseResponseBean) {
        try {
            // success() decides the branch; the success message is toasted only if
            // onResponseSuccessMessage returns true, which it does not by default.
            if (zmParentsBaseResponseBean.success()) {
                onSuccess(zmParentsBaseResponseBean.getData());
                if (onResponseSuccessMessage(zmParentsBaseResponseBean.getMessage())) {
                    ToastDialog.showToast(BaseApplication.getContext(), zmParentsBaseResponseBean.getMessage());
                }
            } else {
                // Missing or non-numeric codes throw from the handler; they are converted to
                // onFailed with a new ApiException carrying the bean's code and message.
                try {
                    onHandlerCodeError(null, zmParentsBaseResponseBean);
                } catch (NullPointerException | NumberFormatException e2) {
                    e2.printStackTrace();
                    onFailed(new ApiException(zmParentsBaseResponseBean.getCode(), zmParentsBaseResponseBean.getMessage(), false), false);
                }
            }
        } catch (Exception e) {
            // Anything else a subclass callback throws is reported to Bugly and swallowed rather
            // than thrown back into the stream.
            reportException(e);
            e.printStackTrace();
        }
    }

    /**
     * 请求结束后，关闭进度条并取消订阅
     */
    @Override
    public void onComplete() {

        // Subclass completion work runs first; disposal comes last, after loading is hidden.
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
                onFailed(e, true);
            } else if (e instanceof ApiException) {
                // Unlike onNext, a NullPointerException or NumberFormatException from the handler
                // is not turned into onFailed here; it reaches the outer catch and is only
                // printed.
                onHandlerCodeError((ApiException) e, null);
            } else {
                reportException(e);
                onFailed(e, false);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Disposal happens before onHideLoading here, the reverse of onComplete.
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
        // Default false, so success messages stay silent unless a subclass opts in.
        return false;
    }

    /**
     * 处理抛出code=11、12等异常
     */
    protected void onHandlerCodeError(ApiException apiException, Sx985MallResponseBaseBean baseBean) throws Exception {
        // Appending "" gives a String whatever type getCode returns; a null code becomes "null",
        // which fails later in Integer.valueOf with NumberFormatException instead of failing at
        // equals.
        String code = apiException == null ? baseBean.getCode() + "" : apiException.getCode() + "";
        String strMsg = apiException == null ? baseBean.getMessage() : apiException.getMessage();
        Context context = BaseApplication.getContext();
        if (code.equals("11")) {
            //Session过期
            CookieSyncManager.createInstance(context);
            CookieManager.getInstance().removeAllCookie();
            User user = DataBaseManager.getInstance().getUserInfo();
            boolean bPrompt = false;
            if (user != null) {
                bPrompt = true;
            }
            // The invalid-login toast needs both onResponseMessage to allow it and a locally
            // stored user.
            if (onResponseMessage(strMsg)) {
                if (bPrompt) {
                    ToastDialog.showToast(context, context.getResources().getString(R.string.login_information_invalid));//登陆信息失效，请重新账号登陆
                }
            }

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
            onResponseCode(Integer.valueOf(code));
        }

        // Toasted in every branch without consulting onResponseMessage, unlike ZMSx985Subscriber.
        ToastDialog.showToast(context, strMsg);
    }
}
