/*
 * Backs the forgot-password and reset-password screens. Each request shows its own progress text,
 * then passes this presenter to LoginModelImp as the OnForgetPasswordListener. Both flows
 * therefore end in the same two callbacks: on success the view advances with next, and on failure
 * it gets error with the network flag.
 */
package com.sx985.am.login.presenter;

import android.content.Context;

import com.sx985.am.login.model.LoginModelImp;
import com.sx985.am.login.model.OnForgetPasswordListener;
import com.sx985.am.login.view.PasswordView;

public class PasswordPresenterImp implements OnForgetPasswordListener{
    private Context mContext;
    private PasswordView mView;
    private LoginModelImp loginModel;

    public PasswordPresenterImp(Context context, PasswordView view) {
        this.mContext = context;
        this.mView = view;
        this.loginModel = new LoginModelImp();
    }

    //忘记密码
    public void forgetPassword(String mobile, String code, String password, long time) {
        if (mView != null)mView.showProgress("正在验证手机号，请稍后...");
        loginModel.forgetPassword(mContext,mobile,code,password,time,this);
    }

    //重置密码
    public void resetPassword(String mobile, String psw) {
        if (mView != null)mView.showProgress("正在重置密码，请稍后...");
        loginModel.resetPassword(mContext,mobile,psw,this);
    }

    @Override
    public void onForgetPasswordSuccess() {
        // mView is never cleared in this class, so this check guards only against a null view
        // given to the constructor.
        if (mView != null){
            mView.hideProgress();
            mView.next();
        }
    }

    @Override
    public void onForgetPasswordFailure(boolean isNetError) {
        if (mView != null){
            mView.hideProgress();
            mView.error(isNetError);
        }
    }
}
