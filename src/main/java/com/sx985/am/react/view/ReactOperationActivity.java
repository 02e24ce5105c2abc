/*
 * An Activity acting as a login view and a share result handler. When a login result arrives,
 * saveData compares it with the user stored in the local database, takes the update path if the
 * mobile numbers match or the save path if no user is stored, and then shows the account dialog. A
 * share result goes through umShareListener, which shows the outcome and reports a successful
 * share through the presenter built in onCreate. Results of screens launched by the share SDK
 * reach that listener only because onActivityResult forwards them to UMShareAPI.
 */
package com.sx985.am.react.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sx985.am.commonview.dialog.ShareBottomDialog;
import com.sx985.am.greenDaoDb.User;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.sx985.am.login.bean.LoginBean;
import com.sx985.am.login.view.LoginView;
import com.sx985.am.react.base.BaseReactActivity;
import com.sx985.am.umengshare.presenter.ReportSharePresenterImpl;
import com.sx985.am.umengshare.view.DispalyShareStatus;
import com.sx985.am.umengshare.view.ReportShareView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zenvevio.lib.common.customview.dialog.CommonDialogStyle;
import com.zenvevio.lib.common.customview.dialog.WithoutFoxDialog;
import com.zenvevio.lib.common.log.Log;

public class ReactOperationActivity extends BaseReactActivity implements LoginView {
    private ReportSharePresenterImpl reportSharePresenterImpl;
    private ShareBottomDialog mShareBottomDialog;
    private String userMobile;
    private String newUserPwd;
    private String logintime;
    /**
     * Guards ShowLogindialog so the dialog is built and shown at most once per activity instance;
     * nothing resets it.
     */
    private boolean isShowDialog = false;
    private WithoutFoxDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShareBottomDialog = new ShareBottomDialog(this);
        // reportShareView is a field initializer, so it is already set when onCreate runs even
        // though it is declared further down; the presenter therefore receives a non-null view.
        reportSharePresenterImpl = new ReportSharePresenterImpl(reportShareView);
    }

    @Override
    public void showProgress(String text) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void saveData(LoginBean data) {
        User user = DataBaseManager.getInstance().getUserInfo();
        if (user != null) {
            // A stored user with a different mobile number takes neither the update nor the save
            // path.
            if (user.mobile.equals(data.getMobile())) {
                updateDataForTab(data, logintime);
            }
        } else {
            saveDataForTab(data, logintime);
        }
        // The dialog is shown after either branch, including when no data was written.
        ShowLogindialog(this, userMobile, newUserPwd);
    }

    private void saveDataForTab(LoginBean loginBean, String time) {
    }

    private void updateDataForTab(LoginBean loginBean, String time) {
    }

    @Override
    public void loginError(boolean netError) {

    }

    public void ShowLogindialog(final Context context, String mobile, String pwd) {
        if (!isShowDialog) {
            isShowDialog = true;
            Log.d("ShowLogindialogShowLogindialog", "mobile=" + mobile);
            // The message places the mobile and pwd arguments on separate lines below the notice,
            // so whatever those arguments hold appears verbatim in the dialog.
            CommonDialogStyle commonDialogStyle = new CommonDialogStyle("已为您直接登录\n账号：" + mobile + "\n默认密码：" + pwd,
                    "知道了", "修改密码", true, 0, 0, 0, 3, "温馨提示", true, 0);

            // Both buttons only cancel the dialog; neither leads anywhere else.
            dialog = new WithoutFoxDialog(context, commonDialogStyle, new WithoutFoxDialog.dialogOnClickListener() {
                @Override
                public void leftBtnOnclick(Dialog dialog) {
                    dialog.cancel();
                }

                @Override
                public void rightBtnOnclick(Dialog dialog) {
                    dialog.cancel();
                }
            });
            dialog.show();
        }

    }

    private ReportShareView reportShareView = new ReportShareView() {
    };

    private void ReportToServer() {
        // Uses the presenter created in onCreate, so this must not run before onCreate.
        reportSharePresenterImpl.reportShareToServer("");
    }


    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The server report happens only when showShareSuccess returns true for the platform.
            boolean bShared = DispalyShareStatus.showShareSuccess(ReactOperationActivity.this, platform);
            if (bShared) {
                ReportToServer();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            DispalyShareStatus.showShareFailed(ReactOperationActivity.this, platform);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            DispalyShareStatus.showShareCancel(ReactOperationActivity.this, platform);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the share SDK finish flows it started in other activities and then call
        // umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
