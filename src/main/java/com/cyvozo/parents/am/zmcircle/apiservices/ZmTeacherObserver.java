/*
 * Base RxJava observer that unwraps each ZmTeacherBaseResponseBean. Code 0 hands the data to
 * onSuccess, and any other code goes through onCodeError. Stream errors are sorted into network or
 * non-network before reaching onFailure. Subclasses supply onSuccess and onFailure, and can
 * override onInterceptErrMsg to suppress the default toast. Exceptions thrown by these callbacks
 * are caught and printed, not rethrown.
 */
package com.cyvozo.parents.am.zmcircle.apiservices;

import android.accounts.NetworkErrorException;
import android.webkit.CookieManager;

import com.tencent.bugly.crashreport.CrashReport;
import com.cyvozo.parents.am.zmcircle.extapi.ZmCircleApi;
import com.zenvevio.lib.common.baseUtils.ToastUtils;

import io.reactivex.Observer;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

public abstract class ZmTeacherObserver<T> implements Observer<ZmTeacherBaseResponseBean<T>> {

    @Override
    public void onNext(ZmTeacherBaseResponseBean<T> zmTeacherBaseResponseBean) {
        if (zmTeacherBaseResponseBean.getCode() == 0) {
            try {
                onSuccess(zmTeacherBaseResponseBean.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                onCodeError(zmTeacherBaseResponseBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onError(Throwable e) {
        try {
            if (e instanceof ConnectException
                    || e instanceof TimeoutException
                    || e instanceof NetworkErrorException
                    || e instanceof UnknownHostException
                    || e instanceof HttpException) {
                // Connection, timeout, unknown-host and HTTP status errors are all reported as
                // network errors.
                onFailure(e, true);
            } else {
                onFailure(e, false);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Every stream error is reported to Bugly, network ones included, after the subclass
        // callback has run.
        CrashReport.postCatchedException(e);
    }

    protected void onCodeError(ZmTeacherBaseResponseBean body) throws Exception {
        if (body.getCode() == 11) {
            // 清除 Cookie 并跳转登录页
            CookieManager.getInstance().removeAllCookie();
            ZmCircleApi.getInstance().jumpToLogin();
        } else if (body.getCode() == 1) {
            // Code 1 only shows the message unless it is intercepted; unlike the generic branch,
            // onFailure is not called.
            onFirstTypeError(body);
        } else {

            if (!onInterceptErrMsg(body.getMessage())) {//如果没有拦截错误信息
                ToastUtils.show(ZmCircleApi.getInstance().getContext(), body.getMessage());
            }
            // Codes other than 0, 1 and 11 always reach onFailure as non-network errors carrying
            // the server message.
            onFailure(new Throwable(body.getMessage()), false);
        }
    }

    protected abstract void onFailure(Throwable t, boolean isNetWorkError) throws Exception;

    protected abstract void onSuccess(T data) throws Exception;

    /**
     * Returning true suppresses the toast in both onFirstTypeError and the generic error branch.
     */
    public boolean onInterceptErrMsg(String errMsg) {
        return false;
    }

    public void onFirstTypeError(ZmTeacherBaseResponseBean body) {
        if (!onInterceptErrMsg(body.getMessage())) {
            ToastUtils.show(ZmCircleApi.getInstance().getContext(), body.getMessage());
        }
    }
}
