/*
 * An Activity that shares content to third-party platforms. When request code 1 returns OK, it
 * copies the image named by imageAddress into an external Pictures/image folder, wraps the copy in
 * a UMImage and shares to the chosen platform through a ShareAction. Share callbacks show the
 * outcome, report success when shareReportType is set, and delete the copy, except after a
 * successful SINA share. It also listens on EventBus for login status changes, passing the stored
 * user to a listener, records statistics start and end when mBurialTag is set, and shows a toast
 * when permission request 101 has any denial.
 */
package com.sx985.am.react.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;

import com.sx985.am.greenDaoDb.User;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.sx985.am.login.bean.LoginStatus;
import com.sx985.am.react.base.BaseReactActivity;
import com.sx985.am.umengshare.presenter.ReportSharePresenterImpl;
import com.sx985.am.umengshare.view.DispalyShareStatus;
import com.sx985.am.umengshare.view.ReportShareView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zenvevio.lib.common.baseUtils.FileUtils;
import com.zenvevio.lib.common.baseUtils.ImagePrexUtil;
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.customview.ToastDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReactViewContainActivity extends BaseReactActivity {
    private ReportSharePresenterImpl reportSharePresenterImpl;
    /**
     * The statistics calls in onCreate and onPause run only when this tag is non-empty; as
     * initialized it is empty, so they are skipped.
     */
    private String mBurialTag = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the guarded unregister in onDestroy, so the subscription lasts for the
        // activity's lifetime.
        EventBus.getDefault().register(this);
        if (!StringUtils.isEmpty(mBurialTag)) {
            StatisticalBurialAgent.onActivityStart(this, mBurialTag, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!StringUtils.isEmpty(mBurialTag)) {
            StatisticalBurialAgent.onActivityEnd(this, mBurialTag, true);
        }
    }

    /**
     * Delivered on the main thread; the listener is called only when a user is stored and a
     * listener is set, otherwise the event is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchLoginStatus(LoginStatus loginStatus) {
        User user = DataBaseManager.getInstance().getUserInfo();
        if (user != null && loginStatusListener != null) {
            loginStatusListener.onLoginSuccess(user);
        }
    }


    /**
     * Kept as a field so onDestroy can clear its callback and stop later share results from
     * reaching this activity's listener.
     */
    ShareAction shareAction = null;

    private void shareToThird(UMImage image) {
        // A new presenter is created on each share, and ReportToServer relies on it, so reports
        // come only after shareToThird has run.
        reportSharePresenterImpl = new ReportSharePresenterImpl(reportShareView);
        SHARE_MEDIA platform = this.platform;
        shareAction = new ShareAction(this);

        shareAction.withText(contentText);

        // jumpUrl is replaced only when ImagePrexUtil returns a non-empty result; otherwise the
        // original address is kept.
        if (!"".equals(ImagePrexUtil.ImageUrl(jumpUrl))) {
            jumpUrl = ImagePrexUtil.ImageUrl(jumpUrl);
        }
        // SINA shares the image with jumpUrl as text; other platforms share the image with
        // contentText when imageAddress is set, or else a web link using title, contentText as its
        // description, and the image as thumbnail if it is non-null.
        if (platform == SHARE_MEDIA.SINA) {
            // The image is set as its own thumbnail.
            image.setThumb(image);
            shareAction.withMedia(image).withText(jumpUrl);
        } else {
            if (!StringUtils.isEmpty(imageAddress)) {
                image.setThumb(image);
                shareAction.withMedia(image).withText(contentText);//contentText即为要分享的名片内容文字
            } else {
                web = new UMWeb(jumpUrl);
                web.setTitle(title);

                web.setDescription(contentText);
                if (image != null) {
                    web.setThumb(image);
                }
                shareAction.withMedia(web);
            }
        }


        // The target platform comes from the platform field, and results arrive in
        // umShareListener.
        shareAction.setPlatform(platform).setCallback(umShareListener).share();
    }

    private String shareReportType;
    private String title;
    private String contentText;
    private String jumpUrl;
    private String imageAddress;
    private SHARE_MEDIA platform;
    private UMImage image = null;
    private String imagePath;
    private File imageFile;
    private UMWeb web;

    // Copies the local image (given as a file:// address) into the shared pictures folder
    private void getImageAddress(String imageAddress) {
        String shell = "";
        if (!StringUtils.isEmpty(imageAddress)) {
            String address = imageAddress.substring(7);
            String findStr = "ReactNative";
            int indexOf = address.indexOf(findStr);
            // The name keeps everything from the first "ReactNative" onward; if that text is
            // absent, indexOf gives -1 and substring throws StringIndexOutOfBoundsException.
            String name = address.substring(indexOf);
            String path = Environment.getExternalStorageState();
            // When external storage is neither mounted nor removable, shell stays empty.
            if (Environment.MEDIA_MOUNTED.equals(path)
                    || Environment.isExternalStorageRemovable()) {
                shell = Environment.getExternalStorageDirectory() + "/Pictures/image/";//sdcard
            }
            File dir = new File(shell);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // imagePath is set even when the source file does not exist, so the caller's null
            // check still lets sharing continue without a copy.
            imagePath = dir.getPath() + "/" + name;

            File fileImg = new File(address);
            if (fileImg.exists()) {
                FileUtils.copyFile(address, imagePath);
            }
        }
    }

    /**
     * Removes the copied image; does nothing if no copy path was ever set.
     */
    private void deleteFile() {
        if (imagePath != null) {
            FileUtils.deleteFile(imagePath);
        }
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        // The report and the deletion happen only when showShareSuccess returns true, and a SINA
        // share keeps the copied file.
        @Override
        public void onResult(SHARE_MEDIA platform) {

            boolean bShared = DispalyShareStatus.showShareSuccess(ReactViewContainActivity.this, platform);
            if (bShared) {
                ReportToServer();
                if (platform != SHARE_MEDIA.SINA) {
                    deleteFile();
                }
            }
        }

        // Error and cancel both delete the copy before showing the status.
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            deleteFile();
            DispalyShareStatus.showShareFailed(ReactViewContainActivity.this, platform);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            deleteFile();
            DispalyShareStatus.showShareCancel(ReactViewContainActivity.this, platform);
        }
    };

    private ReportShareView reportShareView = new ReportShareView() {
    };

    /**
     * The report is skipped when shareReportType is empty.
     */
    private void ReportToServer() {
        if (!StringUtils.isEmpty(shareReportType))
            reportSharePresenterImpl.reportShareToServer(shareReportType);
    }


    @Override
    protected void onDestroy() {
        // The check makes unregistering safe even if registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (shareAction != null) {
            shareAction.setCallback(null);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request code 1 with OK copies and shares the image; code 1 cancelled shows a
        // no-permission toast; code 765 cancelled deletes the copy; every other combination only
        // reaches the share SDK above.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getImageAddress(imageAddress);
            if (imagePath != null) {
                imageFile = new File(imagePath);
                // Built from the copied file, not from the original address.
                image = new UMImage(this, imageFile);
                shareToThird(image);
            }
        } else if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            ToastDialog.showToast(this, "不好意思您没有权限");
        } else if (requestCode == 765 && resultCode == RESULT_CANCELED) {//取消分享
            deleteFile();
        }
    }

    /**
     * Receives the stored user each time a LoginStatus event arrives while a user exists.
     */
    public interface OnLoginStatusListener {
        void onLoginSuccess(User user);

    }

    private OnLoginStatusListener loginStatusListener;


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 101, permissions and grantResults are paired by index; a single toast
        // appears if any entry was denied, and an empty result array shows nothing.
        switch (requestCode) {
            case 101:
                if (grantResults.length > 0) {
                    List<String> deniedPermissions = new ArrayList<>();
                    for (int i = 0; i < grantResults.length; i++) {
                        int grantResult = grantResults[i];
                        String permission = permissions[i];
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            deniedPermissions.add(permission);
                        }
                    }
                    if (!deniedPermissions.isEmpty()) {
                        ToastDialog.showToast(this, "不好意思。权限没有被获取。");
                    }
                }
                break;
        }
    }
}
