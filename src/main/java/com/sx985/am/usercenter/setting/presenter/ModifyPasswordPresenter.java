/*
 * Drives the change-password screen. modifyPassword shows a progress tip and hands the passwords
 * and timestamp to ModifyPasswordModel with this presenter as the listener. Each callback hides
 * the progress, then reports success or failure to the view.
 */
package com.sx985.am.usercenter.setting.presenter;

import android.content.Context;

import com.sx985.am.usercenter.setting.listener.OnModifyPasswordListener;
import com.sx985.am.usercenter.setting.model.ModifyPasswordModel;
import com.sx985.am.usercenter.setting.view.ModifyPasswordView;

public class ModifyPasswordPresenter implements OnModifyPasswordListener{
    /**
     * Created once in the constructor and reused for every request.
     */
    private final ModifyPasswordModel mPersonalInfoModel;
    private Context mContext;
    private ModifyPasswordView mModifyPasswordView;

    public ModifyPasswordPresenter(Context context,ModifyPasswordView view) {
        mContext = context;
        mModifyPasswordView = view;
        mPersonalInfoModel = new ModifyPasswordModel();
    }

    public void modifyPassword(String strOldPwd, String strNewPwd,long timeTamp){
        mModifyPasswordView.showProgress("正在修改密码，请稍后...");
        // This presenter is passed as the listener, so the model's result returns through the two
        // callbacks below.
        mPersonalInfoModel.modifyPassword(strOldPwd,strNewPwd,timeTamp,this);
    }

    @Override
    public void onModifyPasswordSuccess() {
        mModifyPasswordView.hideProgress();
        mModifyPasswordView.modifyPasswordSuccess();
    }

    @Override
    public void onModifyPasswordFail(boolean isNetError) {
        mModifyPasswordView.hideProgress();
        // isNetError is true only when the subscriber's onFailed reported a network error; server
        // error codes arrive as false.
        mModifyPasswordView.modifyPasswordFail(isNetError);
    }

}
