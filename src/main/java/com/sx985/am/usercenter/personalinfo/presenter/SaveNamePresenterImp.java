package com.sx985.am.usercenter.personalinfo.presenter;

import android.content.Context;

import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.usercenter.personalinfo.view.SaveNameView;

import java.util.HashMap;

/**
 * Saves the user's real name ("name" in modifyPersonalInfo). On success the screen closes; on
 * failure the screen stays open with a toast.
 */
public class SaveNamePresenterImp {
    private Context mContext;
    private SaveNameView mSaveNameView;

    public SaveNamePresenterImp(Context context, SaveNameView view) {
        mContext = context;
        mSaveNameView = view;
    }

    public void saveName(String name) {
        mSaveNameView.showProgress("正在保存，请稍后...");
        HashMap<String, Object> modifyUserInfos = new HashMap<>();
        modifyUserInfos.put("name", name);
        NetworkWrapperAppLib.modifyPersonalInfoNew(modifyUserInfos).subscribe(new ZMSx985Subscriber<Void>() {
            @Override
            protected void onSuccess(Void aVoid) throws Exception {
                mSaveNameView.showToast("保存成功");
                mSaveNameView.finish();
            }

            @Override
            protected void onResponseCode(int code) {
                // The subscriber already shows the server's message for an error code.
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                mSaveNameView.showToast(isNetWorkError ? "网络异常，请稍后重试" : "保存失败，请稍后重试");
            }
        });
    }
}
