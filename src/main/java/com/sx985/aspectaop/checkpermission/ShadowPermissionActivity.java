/*
 * Runs one permission request in an invisible activity. start stores the listener statically and
 * passes the texts as extras. onCreate reads them and shows the rationale or asks at once;
 * onRequestPermissionsResult either succeeds or shows the denied dialog. onRequestFinished closes
 * the screen, reports once and tells the finished listener. mRequested survives recreation so the
 * system request is not sent twice.
 */
package com.sx985.aspectaop.checkpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 透明的权限申请页：asks for the runtime permissions of one request, with the rationale and
 * denied dialogs of its PermissionItem, reports the outcome to the request's listener and lets
 * CheckPermission start the next queued request. Requests run one at a time, so the listener
 * is kept in a static field.
 * Manifest: android:theme="@android:style/Theme.Translucent.NoTitleBar".
 */
public class ShadowPermissionActivity extends Activity {

    /**
     * Extra keys written by start and read back in onCreate; both sides must use the same
     * constant.
     */
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_RATIONAL_MESSAGE = "rational_message";
    private static final String EXTRA_RATIONAL_BUTTON = "rational_button";
    private static final String EXTRA_NEED_GOTO_SETTING = "need_goto_setting";
    private static final String EXTRA_SETTING_TEXT = "setting_text";
    private static final String EXTRA_DENIED_MESSAGE = "denied_message";
    private static final String EXTRA_DENIED_BUTTON = "denied_button";
    /**
     * Marks this activity's own request so onRequestPermissionsResult can ignore results with any
     * other code.
     */
    private static final int REQUEST_CODE = 0x2A;
    private static final String STATE_REQUESTED = "requested";

    /**
     * Static because a listener cannot travel in the intent. start overwrites it, and
     * onRequestFinished clears it before calling it, so each listener is called at most once.
     */
    private static PermissionListener sPermissionListener;
    /**
     * Set from outside and never cleared here. It is called after every finished request, granted
     * or not.
     */
    private static OnPermissionRequestFinishedListener sOnPermissionRequestFinishedListener;

    private String[] mPermissions;
    private String mRationalMessage;
    private String mRationalButton;
    private boolean mNeedGotoSetting;
    private String mSettingText;
    private String mDeniedMessage;
    private String mDeniedButton;
    /**
     * Makes onRequestFinished run only once, so a request never reports twice.
     */
    private boolean mFinished;
    /**
     * True once requestPermissions has been called. It is saved in onSaveInstanceState so a
     * recreated screen waits for the result instead of asking again.
     */
    private boolean mRequested;

    /**
     * Told when a request is over, so the next queued one can start.
     */
    public interface OnPermissionRequestFinishedListener {
        /**
         * Receives the permissions of the request that just ended; the returned value is not used
         * here.
         */
        boolean onPermissionRequestFinishedAndCheckNext(String[] curPermissions);
    }

    public static void setOnPermissionRequestFinishedListener(OnPermissionRequestFinishedListener listener) {
        sOnPermissionRequestFinishedListener = listener;
    }

    public static void start(Context context, String[] permissions, String rationalMessage, String rationalButton,
                             boolean needGotoSetting, String settingText, String deniedMessage, String deniedButton,
                             PermissionListener permissionListener) {
        // Stored before startActivity so it is in place by the time the new screen finishes.
        sPermissionListener = permissionListener;
        Intent intent = new Intent(context, ShadowPermissionActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_RATIONAL_MESSAGE, rationalMessage);
        intent.putExtra(EXTRA_RATIONAL_BUTTON, rationalButton);
        intent.putExtra(EXTRA_NEED_GOTO_SETTING, needGotoSetting);
        intent.putExtra(EXTRA_SETTING_TEXT, settingText);
        intent.putExtra(EXTRA_DENIED_MESSAGE, deniedMessage);
        intent.putExtra(EXTRA_DENIED_BUTTON, deniedButton);
        // context is the application context
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mPermissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS);
        mRationalMessage = intent.getStringExtra(EXTRA_RATIONAL_MESSAGE);
        mRationalButton = intent.getStringExtra(EXTRA_RATIONAL_BUTTON);
        // A missing extra reads as false, so no settings button is offered.
        mNeedGotoSetting = intent.getBooleanExtra(EXTRA_NEED_GOTO_SETTING, false);
        mSettingText = intent.getStringExtra(EXTRA_SETTING_TEXT);
        mDeniedMessage = intent.getStringExtra(EXTRA_DENIED_MESSAGE);
        mDeniedButton = intent.getStringExtra(EXTRA_DENIED_BUTTON);
        // getBoolean gives false for a missing key, so a fresh start, or state saved before
        // asking, both lead to a new request.
        mRequested = savedInstanceState != null && savedInstanceState.getBoolean(STATE_REQUESTED);
        if (mRequested) {
            // recreated while asking: the system delivers the pending result again
            return;
        }
        // Nothing to ask for counts as granted, so the listener's granted branch still runs.
        if (mPermissions == null || mPermissions.length == 0) {
            onRequestFinished(true);
            return;
        }
        // The rationale is shown only when the user has already refused once.
        if (!TextUtils.isEmpty(mRationalMessage) && !TextUtils.isEmpty(mRationalButton)
                && PermissionUtils.shouldShowRequestPermissionRationale(this, mPermissions)) {
            // Not cancelable, so the only way on is the button, and it always leads to the system
            // request.
            new AlertDialog.Builder(this)
                    .setMessage(mRationalMessage + permissionHints())
                    .setCancelable(false)
                    .setPositiveButton(mRationalButton, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions();
                        }
                    })
                    .show();
        } else {
            requestPermissions();
        }
    }

    private void requestPermissions() {
        // Set before the request so that a recreation during the system dialog saves the screen as
        // already asked.
        mRequested = true;
        ActivityCompat.requestPermissions(this, mPermissions, REQUEST_CODE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written on every save, including false while the rationale is still showing; a screen
        // recreated at that point goes through onCreate again and shows the rationale anew.
        outState.putBoolean(STATE_REQUESTED, mRequested);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // All granted: the screen finishes with success and shows no dialog.
        if (PermissionUtils.verifyPermissions(grantResults)) {
            onRequestFinished(true);
        } else if (!TextUtils.isEmpty(mDeniedMessage) && !TextUtils.isEmpty(mDeniedButton)) {
            // The denied dialog needs both a message and a button text. Without them the request
            // ends as denied at once.
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setMessage(mDeniedMessage + permissionHints())
                    .setCancelable(false)
                    .setNegativeButton(mDeniedButton, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onRequestFinished(false);
                        }
                    });
            // The settings button is added only when it is wanted and has a label. It opens this
            // app's details page in Settings and still ends the request as denied; a grant made in
            // Settings is not reported here.
            if (mNeedGotoSetting && !TextUtils.isEmpty(mSettingText)) {
                builder.setPositiveButton(mSettingText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        onRequestFinished(false);
                    }
                });
            }
            builder.show();
        } else {
            onRequestFinished(false);
        }
    }

    /**
     * "\n相机、电话" from CheckPermission.PERMISSION_MAP, each hint once.
     */
    private String permissionHints() {
        // LinkedHashSet keeps the order hints are first seen and drops repeats, e.g. two
        // permissions with the same hint show it once.
        Set<String> hints = new LinkedHashSet<>();
        for (String permission : mPermissions) {
            String hint = CheckPermission.PERMISSION_MAP.get(permission);
            if (!TextUtils.isEmpty(hint)) {
                hints.add(hint);
            }
        }
        // Permissions without a hint add nothing; if none has one, the dialog shows only the
        // message.
        if (hints.isEmpty()) {
            return "";
        }
        return "\n" + TextUtils.join("、", hints);
    }

    private void onRequestFinished(boolean granted) {
        if (mFinished) {
            return;
        }
        mFinished = true;
        finish();
        // A zero transition right after finish removes the closing animation of this invisible
        // screen.
        overridePendingTransition(0, 0);
        // Read and cleared before calling, so a listener that starts another request sets a fresh
        // listener that this call does not wipe.
        PermissionListener listener = sPermissionListener;
        sPermissionListener = null;
        if (listener != null) {
            if (granted) {
                listener.permissionGranted();
            } else {
                listener.permissionDenied();
            }
        }
        // Runs after the listener whatever the outcome, passing this request's permissions so the
        // next queued one can start.
        if (sOnPermissionRequestFinishedListener != null) {
            sOnPermissionRequestFinishedListener.onPermissionRequestFinishedAndCheckNext(mPermissions);
        }
    }
}
