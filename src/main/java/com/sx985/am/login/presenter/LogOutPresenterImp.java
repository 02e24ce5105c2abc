/*
 * Sits between LoginOutView and LogOutModelImp for logout and WeChat and QQ bind management. Each
 * public action shows progress on the view and asks the model to run the request with this
 * presenter as its listener. Each listener callback then hides progress and forwards the result to
 * the matching view method. Every view access is skipped when the view is null, and the view is
 * set only in the constructor. The context is used only by logout, where the model reads the
 * stored user id from preferences.
 */
package com.sx985.am.login.presenter;

import android.content.Context;

import com.sx985.am.login.bean.BindWechatBean;
import com.sx985.am.login.model.LogOutModelImp;
import com.sx985.am.login.model.LogoutListener;
import com.sx985.am.login.view.LoginOutView;

public class LogOutPresenterImp implements LogoutListener {
    private LogOutModelImp logOutModelImp;
    /**
     * Set only in the constructor. If null, requests still run but nothing is shown or reported.
     */
    private LoginOutView loginOutView;
    private boolean mIsOpenClassLogin = false;
    /**
     * Used only by logOut, which hands it to the model for reading preferences.
     */
    private Context mcontext;

    public LogOutPresenterImp(Context context, LoginOutView loginOutView) {
        this.mcontext = context;
        this.loginOutView = loginOutView;
        // The model holds no state; a new instance gives this presenter access to its request
        // methods.
        logOutModelImp = new LogOutModelImp();
    }

    public void logOut() {

        if (null != loginOutView) {
            // Logout shows a progress message; the other actions show progress with an empty
            // string.
            loginOutView.showProgress("正在退出登录...");
        }
        // Passing this as the listener means LogOutSuccess or LogOutFailure below will hide the
        // progress shown above.
        logOutModelImp.loginOut(this, mcontext);
    }

    public void isBindWechat(String uid) {
        if (null != loginOutView) {
            loginOutView.showProgress("");
        }
        logOutModelImp.isBindWechat(uid, this);
    }

    public void bindWechat(String uid, String unionId, int userType) {
        if (null != loginOutView) {
            loginOutView.showProgress("");
        }
        logOutModelImp.bindWechat(uid, unionId, userType, this);
    }

    public void unbindWechat(String uid) {
        if (null != loginOutView) {
            loginOutView.showProgress("");
        }
        logOutModelImp.unbindWechat(uid, this);
    }

    public void bindQQ(String uid, String unionId, int userType) {
        if (null != loginOutView) {
            loginOutView.showProgress("");
        }
        logOutModelImp.bindQQ(uid, unionId, userType, this);
    }

    public void unBindQQ(String uid) {
        if (null != loginOutView) {
            loginOutView.showProgress("");
        }
        logOutModelImp.unbindQQ(uid, this);
    }

    @Override
    public void LogOutSuccess() {
        // In every callback, progress is hidden before the result is delivered to the view.
        if (null != loginOutView) {
            loginOutView.hideProgress();
            loginOutView.loginOutSuccess();
        }
    }

    @Override
    public void LogOutFailure(boolean isNetError) {
        if (null != loginOutView) {
            loginOutView.hideProgress();
            loginOutView.loginOutError(isNetError);
        }
    }

    @Override
    public void onBindWechatSuccess() {
        if (null != loginOutView) {
            loginOutView.hideProgress();
            loginOutView.bindWechatSuccess();
        }
    }

    @Override
    public void onBindWechatFailed(int code, boolean isNetError) {
        // code is the server response code, or -1 when the model saw a thrown failure.
        if (null != loginOutView) {
            loginOutView.hideProgress();
            loginOutView.bindWechatFailed(code, isNetError);
        }
    }

    @Override
    public void onUnbindWechatSuccess() {
        if (null != loginOutView) {
            loginOutView.hideProgress();
            loginOutView.unbindWechatSuccess();
        }
    }

    @Override
    public void onUnbindWechatFailed(boolean isNetError) {
        if (null != loginOutView) {
            loginOutView.hideProgress();
            loginOutView.unbindWechatFailed(isNetError);
        }
    }

    @Override
    public void onBindQQSuccess() {
        if (null != loginOutView) {
            loginOutView.hideProgress();
            loginOutView.bindQQSuccess();
        }
    }

    @Override
    public void onBindQQFailed(int code, boolean isNetError) {
        // Same code rule as the WeChat case: server code, or -1 for a thrown failure.
        if (null != loginOutView) {
            loginOutView.hideProgress();
            loginOutView.bindQQFailed(code, isNetError);
        }
    }

    @Override
    public void onUnbindQQSuccess() {
        if (null != loginOutView) {
            loginOutView.hideProgress();
            loginOutView.unbindQQSuccess();
        }
    }

    @Override
    public void onUnbindQQFailed(boolean isNetError) {
        if (null != loginOutView) {
            loginOutView.hideProgress();
            loginOutView.unbindQQFailed(isNetError);
        }
    }

    @Override
    public void onIsBindSuccess(BindWechatBean bindWechatBean) {
        if (null != loginOutView) {
            loginOutView.hideProgress();
            loginOutView.isBindSuccess(bindWechatBean);
        }
    }

    @Override
    public void onIsBindFailed() {
        // This failure has no network flag, so the view learns only that the check failed.
        if (null != loginOutView) {
            loginOutView.hideProgress();
            loginOutView.isBindFailed();
        }
    }
}
