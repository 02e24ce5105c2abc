/*
 * Runs a bottom-sheet menu for changing a personal background, with three preset colours, take
 * photo, pick from gallery and cancel. Taps reach onClick, which dismisses the sheet and reports
 * the chosen Type to the listener. The photo and gallery choices first request runtime
 * permissions, then start an activity for result with request codes 32767 and 32766. The host
 * activity must pass its result arguments to handleSelectResult on this same instance, because the
 * camera file path is kept in a field between the two calls.
 */
package com.cyvozo.parents.am.zmcircle.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.R2;
import com.zenvevio.lib.common.baseUtils.ToastUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.UUID;

public class ChangePersonalBgDialog implements View.OnClickListener {
    /**
     * Values reported to OnDialogItemSelectedListen: the first three are preset backgrounds, and
     * the rest match the photo, gallery and cancel items.
     */
    public enum Type {
        RED,
        VIOLET,
        GRAY,
        TAKE_PHOTO,
        SELECT,
        CANCEL
    }

    public interface OnDialogItemSelectedListen {
        void onClick(Dialog dialog, Type type);
    }

    private Activity mActivity;
    private RxPermissions rxPermissions;
    private BottomSheetDialog mDialog;
    /**
     * photo() sets file and photoPath when it launches the camera, and handleSelectResult reads
     * photoPath back for request code 32767.
     */
    private File file;
    private String photoPath;
    private OnDialogItemSelectedListen onDialogItemSelectedListen;

    public ChangePersonalBgDialog(Activity activity) {
        this.mActivity = activity;
        this.rxPermissions = new RxPermissions(activity);
    }

    /**
     * ButterKnife binds this method to the six items by their R2 ids, while the body compares
     * against R ids; each branch dismisses the sheet and then notifies the listener, if one is
     * set.
     */
    @OnClick({
            R2.id.textViewTakePhoto,
            R2.id.textViewSelect,
            R2.id.textViewCancel,
            R2.id.textViewRed,
            R2.id.textViewViolet,
            R2.id.textViewGray
    })
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.textViewTakePhoto) {
            photo();
            dismiss();
            if (onDialogItemSelectedListen != null) {
                onDialogItemSelectedListen.onClick(mDialog, Type.TAKE_PHOTO);
            }

        } else if (v.getId() == R.id.textViewSelect) {
            // The permission request is asynchronous, so the sheet is dismissed and SELECT is
            // reported right after subscribing, before the user answers; the picker starts only if
            // the storage permissions are granted.
            rxPermissions
                    .request(
                            (android.Manifest.permission.READ_EXTERNAL_STORAGE),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .subscribe(
                            new Consumer<Boolean>() {
                                @Override
                                public void accept(@NonNull Boolean granted) throws Exception {
                                    if (granted) {
                                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                                        intent.setDataAndType(
                                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                "image/*"
                                        );
                                        // 32766 is the request code handleSelectResult uses to
                                        // read the picked image's path.
                                        mActivity.startActivityForResult(intent, 32766);
                                        mActivity.overridePendingTransition(
                                                R.anim.next_enter,
                                                R.anim.next_exit
                                        );
                                    } else {
                                        dismiss();
                                        ToastUtils.show(mActivity, "请到设置中添加相关权限");
                                    }
                                }
                            });
            dismiss();
            if (onDialogItemSelectedListen != null) {
                onDialogItemSelectedListen.onClick(mDialog, Type.SELECT);
            }
        } else if (v.getId() == R.id.textViewCancel) {
            dismiss();
            if (onDialogItemSelectedListen != null) {
                onDialogItemSelectedListen.onClick(mDialog, Type.CANCEL);
            }
        } else if (v.getId() == R.id.textViewRed) {
            dismiss();
            if (onDialogItemSelectedListen != null) {
                onDialogItemSelectedListen.onClick(mDialog, Type.RED);
            }
        } else if (v.getId() == R.id.textViewViolet) {
            dismiss();
            if (onDialogItemSelectedListen != null) {
                onDialogItemSelectedListen.onClick(mDialog, Type.VIOLET);
            }
        } else if (v.getId() == R.id.textViewGray) {
            dismiss();
            if (onDialogItemSelectedListen != null) {
                onDialogItemSelectedListen.onClick(mDialog, Type.GRAY);
            }
        }
    }

    /**
     * Does nothing when the sheet is absent or not showing, so every branch can call it without
     * checking first.
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Requests storage and camera permissions together. Only when they are granted and external
     * storage is mounted does it create a UUID-named file in the app's external Downloads
     * directory and ask the camera app to write the picture there.
     */
    protected void photo() {
        rxPermissions
                .request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(@NonNull Boolean granted) throws Exception {
                                if (granted) {
                                    if (Environment
                                            .getExternalStorageState()
                                            .equals(Environment.MEDIA_MOUNTED)) {
                                        Intent getImageByCamera = new Intent(
                                                "android.media.action.IMAGE_CAPTURE");
                                        file = new File(
                                                mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                                                UUID.randomUUID().toString()
                                        );
                                        // The path is stored before launching because the 32767
                                        // case in handleSelectResult ignores the result intent and
                                        // returns this path.
                                        photoPath = file.getPath();
                                        getImageByCamera.putExtra(
                                                MediaStore.EXTRA_OUTPUT,
                                                Uri.fromFile(file)
                                        );
                                        mActivity.startActivityForResult(getImageByCamera, 32767);
                                        mActivity.overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
                                    } else {
                                        ToastUtils.show(mActivity, "sd异常，请检查sd卡");
                                    }
                                } else {
                                    ToastUtils.show(mActivity, "请到设置中添加相关权限");
                                }
                            }
                        });
    }

    /**
     * 有图片被选中
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        回调数据
     */
    @Nullable
    public String handleSelectResult(int requestCode, int resultCode, Intent data) {
        // Returns the chosen image's file path, or null for any other request code, a non-OK
        // result or an empty query. For 32766 the picked content URI is resolved through
        // MediaStore's DATA column; for 32767 with RESULT_OK the result is the path of the
        // UUID-named file created in photo().
        String res = null;
        switch (requestCode) {
            case 32766:
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    Cursor cursor = mActivity
                            .getContentResolver()
                            .query(
                                    data.getData(),
                                    new String[]{MediaStore.Images.Media.DATA},
                                    null,
                                    null,
                                    null

                            );
                    // moveToFirst is false for an empty result, which leaves res null; the cursor
                    // is closed whether or not a row was read.
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        res = cursor.getString(columnIndex);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                break;
            case 32767:
                if (resultCode == Activity.RESULT_OK) {
                    res = photoPath;
                }
                break;
        }
        return res;
    }
}
