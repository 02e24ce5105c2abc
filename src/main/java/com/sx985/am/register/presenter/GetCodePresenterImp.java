/*
 * Presenter that shows a progress dialog and asks GetCodeModelImp for a code, passing itself as
 * the listener. On each outcome it hides the progress through GetCodeView, and it skips this once
 * onDestroy has cleared the view.
 */
package com.sx985.am.register.presenter;

import com.sx985.am.register.listener.OnGetCodeListener;
import com.sx985.am.register.model.GetCodeModelImp;
import com.sx985.am.register.view.GetCodeView;

public class GetCodePresenterImp implements OnGetCodeListener {
    //成员变量
    private GetCodeView mView;
    private GetCodeModelImp mGetCodeModel;

    public GetCodePresenterImp(GetCodeView view){
        mView = view;
        mGetCodeModel = new GetCodeModelImp();
    }

    //获取验证码，传入验证码类型
    public void getCode(String mobile, int code_type, String code_length){
        // Reads mView without a null check, so this must be called before onDestroy.
        mView.showProgress("正在获取验证码，请稍后...");
        mGetCodeModel.getCode(mobile , code_type, code_length, this);

    }

    @Override
    public void onGetCodeSuccess() {
        if(mView!=null){
            // Only success notifies the view beyond hiding progress; both failure paths just
            // dismiss the dialog.
            mView.getCodeSuccess();
            mView.hideProgress();
        }


    }

    @Override
    public void onGetCodeFailure() {
        if(mView!=null){
            mView.hideProgress();
        }

    }

    @Override
    public void onNetError() {
        if(mView!=null){
            mView.hideProgress();
        }

    }

    // 为了防止有时候View还没被创建 presenter就被创建 然后presenter回调的时候出现空指针异常
    public void onDestroy(){
        mView = null;
    }
}
