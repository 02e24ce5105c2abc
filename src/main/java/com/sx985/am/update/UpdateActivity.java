/*
 * Update prompt screen that reads the new version's number, size, notes, download URL and minimum
 * required version from the launching intent and shows them. The update button starts
 * UpdateAppService to download the package. If storage write permission is missing, it is
 * requested first, and the grant callback resumes the same start path. A minimum version above the
 * installed version code makes the update forced: the close icon is hidden, back posts a
 * ForceExitBean instead of closing, and the screen stays open behind a progress dialog. Otherwise
 * the screen finishes once the service starts.
 */
package com.sx985.am.update;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.sx985.am.R;
import com.sx985.am.update.model.ForceExitBean;
import com.sx985.am.update.presenter.UpdatePresenter;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.baseUtils.PackageUtils;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.customview.ToastDialog;

import org.greenrobot.eventbus.EventBus;

public class UpdateActivity extends BaseMvpActivity<MvpView, UpdatePresenter> {

    private Button againButton;
    private String versionNum;
    private String appSpace;
    private String updateData;
    private String updateUrl;
    /**
     * Minimum version code the installed app must reach; it is read from the intent and defaults
     * to 0 when absent.
     */
    private int minfouceUpdate;
    private ImageView ivClose;
    private TextView mUpdateVersion;
    private TextView mNewVersionSpace;
    private TextView mUpdateContextText;
    /**
     * Set only in initData; startUpdate and onBack read it to choose between forced and optional
     * behaviour.
     */
    private boolean forceUpdate = false;

    @NonNull
    @Override
    public UpdatePresenter createPresenter() {
        return new UpdatePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update;
    }

    @Override
    public void initView() {
        againButton = findViewById(R.id.again_update_btn);
        ivClose = findViewById(R.id.iv_close);
        mUpdateVersion = findViewById(R.id.update_version);
        mNewVersionSpace = findViewById(R.id.new_version_space);
        mUpdateContextText = findViewById(R.id.update_context_text);
        // Touches outside the window do not dismiss it, so the prompt can only be left through its
        // buttons or the back key.
        setFinishOnTouchOutside(false);
        Utils.init(getApplication());
    }

    @Override
    public void initListener() {
        againButton.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            versionNum = intent.getStringExtra("versionNum");
            appSpace = intent.getStringExtra("appSpace");
            updateData = intent.getStringExtra("updateData");
            updateUrl = intent.getStringExtra("updateUrl");
            minfouceUpdate = intent.getIntExtra("minfouceUpdate", 0);
        }
        // Example: minfouceUpdate 120 with installed code 118 forces the update. Equal codes, or a
        // missing extra read as 0, leave it optional.
        int version_code = PackageUtils.getAppVersionCode(this);
        if (minfouceUpdate > version_code) {
            ivClose.setVisibility(View.GONE);
            forceUpdate = true;
        }

        if (!StringUtils.isEmpty(versionNum)) {
            mUpdateVersion.setText(getResources().getString(R.string.new_version, versionNum));
        }
        // Unlike the version and the notes, the size is set even when appSpace is null, and the
        // format string receives it as is.
        mNewVersionSpace.setText(getResources().getString(R.string.new_version_space, appSpace));
        if (!StringUtils.isEmpty(updateData)) {
            mUpdateContextText.setText(updateData);
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.again_update_btn:
                // Request code 0 must match the check in onRequestPermissionsResult, which starts
                // the download once permission is granted.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                } else {
                    startUpdate();
                }
                break;
            case R.id.iv_close:
                finish();
                overridePendingTransition(0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            // Only the first entry is inspected because exactly one permission is requested. An
            // empty result array, as happens when the request is interrupted, falls through to the
            // denial toast.
            if (grantResults.length > 0 && permissions.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startUpdate();
            } else {
                ToastDialog.showToast(this, "不好意思，没有获取到存储权限。请检查相应设置");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The service uses these extras to build the download URL and file name and to decide whether
     * to exit after install.
     */
    private void startUpdate() {
        Intent intent = new Intent(UpdateActivity.this, UpdateAppService.class);
        intent.putExtra("updateUrl", updateUrl);
        intent.putExtra("versionNum", versionNum);
        intent.putExtra("forceUpdate", forceUpdate);
        startService(intent);
        if (forceUpdate) {
            // On a forced update the button is disabled and restyled so the download cannot be
            // started twice, and the screen stays up with a progress message.
            againButton.setClickable(false);
            againButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.message_list_send_bt));
            showProgressDialog(this, "正在下载中....\r\n可在通知栏中查看下载进度！").show();
        } else {
            finish();
        }

    }

    /**
     * Builds the dialog without showing it; callers must call show(). A null or empty message
     * falls back to a default loading text.
     */
    public ProgressDialog showProgressDialog(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminateDrawable(this.getResources().getDrawable(R.drawable.progress_drawa));
        if (StringUtils.isEmpty(msg)) { //此方法用来判断该字符串是否为null或是长度为0
            dialog.setMessage("加载数据中，请稍后...");
        } else {
            dialog.setMessage(msg);
        }
        dialog.setCanceledOnTouchOutside(false); // 触摸外面不关闭dialog

        return dialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the default finish never runs, and onBack decides what happens
        // instead.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            onBack();
            return true;
        }
        return false;
    }

    private void onBack() {
        if (forceUpdate) {
            //退出app
            EventBus.getDefault().post(new ForceExitBean());
        } else {
            finish();
            overridePendingTransition(0, 0);
        }
    }

}
