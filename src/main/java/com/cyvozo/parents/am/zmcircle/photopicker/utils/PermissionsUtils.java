/*
 * Checks a single runtime permission and, when it is not yet granted, asks the user for it on the
 * activity's UI thread. The two public checks share checkPermission and differ only in the
 * permission name and the request code. The returned boolean is the state at call time, so false
 * means the user's answer arrives later through the activity's permission-result callback, which
 * carries the request code.
 */
package com.cyvozo.parents.am.zmcircle.photopicker.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限检查：未授权时向用户申请，并返回当前是否已授权。
 */
public class PermissionsUtils {

    /**
     * Request codes 1 and 2 must stay distinct, because the result callback can tell storage
     * answers from camera answers only by this code.
     */
    public static final int REQUEST_EXTERNAL_READ = 1;
    public static final int REQUEST_CAMERA = 2;

    /**
     * 读取相册/存储的权限。Android 13 起读图片用 READ_MEDIA_IMAGES。
     * May be called off the main thread: the request itself is posted to the activity's UI thread.
     */
    public static boolean checkReadStoragePermission(final Activity activity) {
        final String permission = Build.VERSION.SDK_INT >= 33
                ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.READ_EXTERNAL_STORAGE;
        return checkPermission(activity, permission, REQUEST_EXTERNAL_READ);
    }

    /**
     * 拍照权限
     */
    public static boolean checkCameraPermission(final Activity activity) {
        return checkPermission(activity, Manifest.permission.CAMERA, REQUEST_CAMERA);
    }

    private static boolean checkPermission(final Activity activity, final String permission, final int requestCode) {
        boolean granted = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                }
            });
        }
        return granted;
    }
}
