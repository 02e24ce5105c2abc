/*
 * Base ResourceObserver for requests whose items the subclass consumes itself, since onNext is
 * left to subclasses. Subscribing shows loading, completion calls onCompleted and then hides
 * loading, and errors are sorted into network failures, ApiException codes or other exceptions
 * before loading hides. Code errors share one handler that clears cookies and calls reLogin(0) on
 * 11, opens MainActivity on 12, and passes other numeric codes to onResponseCode.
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
import com.cyvozo.lib.thirdparty.LogUtils;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.customview.ToastDialog;

import io.reactivex.observers.ResourceObserver;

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

public abstract class Sx985Subscriber<T> extends ResourceObserver<T> {


    private boolean bCheckNetWork = false;

    /**
     * ResourceObserver calls this once on subscription, before any item, so loading appears first.
     */
    @Override
    protected void onStart() {
        super.onStart();
        /**
         * 用户开始请求，显示进度条
         */
        onShowLoading();
    }

    /**
     * 请求结束后调用
     */
    @Override
    public void onComplete() {
        /**
         * 用户请求结束，关闭进度条
         */

        onCompleted();

        onHideLoading();
    }

    /**
     * 出现异常后调用
     */
    @Override
    public void onError(Throwable e) {
        try {
            // Transport failures, including HTTP status errors, reach onFailed with bIsNetError
            // true.
            if ((e instanceof ConnectException) || (e instanceof TimeoutException) || (e instanceof NetworkErrorException)
                    || (e instanceof UnknownHostException) || (e instanceof HttpException) || (e instanceof SocketTimeoutException)) {
                onFailed(e, true);
            } else if (e instanceof ApiException) {
                LogUtils.d("ApiException");
                // A null or non-numeric code makes the handler throw; that is turned into a plain
                // onFailed with bIsNetError false.
                try {
                    onHandlerCodeError((ApiException) e, null);
                } catch (NullPointerException | NumberFormatException e2) {
                    e2.printStackTrace();
                    onFailed(e, false);
                }
            } else {
                // Unexpected exceptions are sent to Bugly before the subclass sees them.
                reportException(e);
                onFailed(e, false);
            }
        } catch (Exception e1) {
            // Swallowing here keeps a throwing subclass callback from skipping onHideLoading.
            e1.printStackTrace();
        }

        /**
         * 用户请求结束，关闭进度条
         */

        onHideLoading();
    }


    private void reportException(Throwable ex) {
        CrashReport.postCatchedException(ex);
    }

    /**
     * 处理抛出code=11、12等异常
     */
    protected void onHandlerCodeError(ApiException apiException, ZMSx985ResponseBaseBean baseBean) throws Exception {
        // The code and message come from apiException when it is given, otherwise from baseBean;
        // one of the two must be non-null.
        String code;
        if (apiException == null) {
            code = baseBean.getCode();
        } else {
            code = apiException.getCode();
        }
        String strMsg = apiException == null ? baseBean.getMessage() : apiException.getMessage();
        Context context = BaseApplication.getContext();
        if (code.equals("11")) {
            //Session过期
            CookieSyncManager.createInstance(context);
            CookieManager.getInstance().removeAllCookie();
            User user = DataBaseManager.getInstance().getUserInfo();
            boolean bPrompt = false;
            // The expiry toast appears only when a user record is stored locally and
            // onResponseMessage allows it.
            if (user != null) {
                bPrompt = true;
            }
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
            // Other codes must parse as an int: "20" reaches onResponseCode(20), while "abc"
            // throws NumberFormatException, which onError catches.
            onResponseCode(Integer.valueOf(code));
        }

        // strMsg is toasted in every branch, including 11 and 12, without consulting
        // onResponseMessage.
        ToastDialog.showToast(context, strMsg);
    }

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
        // Default true; here it only gates the code-11 toast.
        return true;
    }

    /**
     * 请求失败
     */
    protected abstract void onFailed(Throwable e, boolean bIsNetError) throws Exception;


    /**
     * 请求结束
     */

    protected abstract void onCompleted();

    /**
     * 请求到的code码,子类可以自行设置相应操作（不包括11、12）
     */

    protected abstract void onResponseCode(int code);

}
