/*
 * Presenter for the registration screen: checkRegister shows progress and hands the form to
 * RegisterModelImp, passing itself as the listener. The result callbacks hide the progress, then
 * either send the view to login or report the error. It also implements OnGetCodeListener, whose
 * callbacks only hide progress.
 */
package com.sx985.am.register.presenter;

import android.content.Context;

import com.sx985.am.register.listener.OnCheckRegisterListener;
import com.sx985.am.register.listener.OnGetCodeListener;
import com.sx985.am.register.model.RegisterModelImp;
import com.sx985.am.register.view.RegisterView;

public class RegisterPresenterImp implements OnCheckRegisterListener, OnGetCodeListener {
    //成员变量
    private Context mContext;
    private RegisterView mRegisterView;
    private RegisterModelImp mRegisterModel;

    public RegisterPresenterImp(Context context , RegisterView registerView){
        mContext = context;
        mRegisterView = registerView;
        mRegisterModel = new RegisterModelImp();
    }

    /**
     * Code-request outcomes need no screen change here beyond closing the progress dialog.
     */
    @Override
    public void onGetCodeSuccess() {
        mRegisterView.hideProgress();
    }

    @Override
    public void onGetCodeFailure() {
        mRegisterView.hideProgress();
    }

    @Override
    public void onNetError() {
        mRegisterView.hideProgress();
    }

    public void checkRegister(String mobile, String password, String validate_code, long register_time, int user_source
            , int province_id, int city_id, int status_id, int school_id, int grade_id
            , String username, String real_name ){

        //显示
        mRegisterView.showProgress("正在注册，请稍后...");
        // The progress dialog is already showing at this point; each result callback below hides
        // it.
        mRegisterModel.checkRegister(mobile, password, validate_code, register_time, user_source
                , province_id, city_id, status_id, school_id, grade_id
                , username, real_name , this);
    }

    @Override
    public void onCheckRegisterSuccess() {
        //注册成功后跳转到登录
        if (mRegisterView != null) {
            mRegisterView.hideProgress();
        }
        mRegisterView.beginToLogin();
    }

    @Override
    public void onRegisterNetError(boolean isNetError) {
        //注册失败
        mRegisterView.hideProgress();
        // isNetError is false when the server answered with a failure code; otherwise it carries
        // the subscriber's network flag.
        mRegisterView.registerError(isNetError);

    }
}
