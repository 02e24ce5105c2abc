/*
 * Runs runtime permission requests one at a time. check() reports already granted permissions, and
 * all permissions before Marshmallow, straight to the listener. Otherwise it queues the request
 * and starts ShadowPermissionActivity only when no request is current. The finish listener
 * registered in the constructor polls the next queued request and starts it, so
 * mCurPermissionRequestWrapper and the queue together decide whether a new check starts at once or
 * waits. The constructor also fills the static PERMISSION_MAP with a hint string per permission.
 */
package com.sx985.aspectaop.checkpermission;

import android.Manifest;
import android.content.Context;

import com.sx985.aspectaop.R;

import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import junit.framework.Assert;

public class CheckPermission {
    private static CheckPermission sInstance;
    /**
     * Maps each permission name to a hint text from resources; permissions of one group share a
     * hint. It is filled in the constructor, so it is empty until instance() first runs.
     */
    public static final HashMap<String, String> PERMISSION_MAP = new HashMap<>();
    private final Context mContext;
    private Queue<PermissionRequestWrapper> mPermissionRequestWrappers = new ConcurrentLinkedQueue<>();
    /**
     * Non-null while a request is showing; check() starts a new request only while this is null.
     */
    private PermissionRequestWrapper mCurPermissionRequestWrapper;

    private CheckPermission(Context context) {
        // The application context is kept, so the singleton holds no activity;
        // ShadowPermissionActivity is started from it.
        mContext = context.getApplicationContext();
        PERMISSION_MAP.put(Manifest.permission.READ_CALENDAR, context.getString(R.string.permission_hint_calendar));
        PERMISSION_MAP.put(Manifest.permission.WRITE_CALENDAR, context.getString(R.string.permission_hint_calendar));
        PERMISSION_MAP.put(Manifest.permission.CAMERA, context.getString(R.string.permission_hint_camera));
        PERMISSION_MAP.put(Manifest.permission.READ_CONTACTS, context.getString(R.string.permission_hint_contacts));
        PERMISSION_MAP.put(Manifest.permission.WRITE_CONTACTS, context.getString(R.string.permission_hint_contacts));
        PERMISSION_MAP.put(Manifest.permission.GET_ACCOUNTS, context.getString(R.string.permission_hint_contacts));
        PERMISSION_MAP.put(Manifest.permission.ACCESS_FINE_LOCATION, context.getString(R.string.permission_hint_location));
        PERMISSION_MAP.put(Manifest.permission.ACCESS_COARSE_LOCATION, context.getString(R.string.permission_hint_location));
        PERMISSION_MAP.put(Manifest.permission.RECORD_AUDIO, context.getString(R.string.permission_hint_microphone));
        PERMISSION_MAP.put(Manifest.permission.READ_PHONE_STATE, context.getString(R.string.permission_hint_phone));
        PERMISSION_MAP.put(Manifest.permission.CALL_PHONE, context.getString(R.string.permission_hint_phone));
        PERMISSION_MAP.put(Manifest.permission.READ_CALL_LOG, context.getString(R.string.permission_hint_phone));
        PERMISSION_MAP.put(Manifest.permission.WRITE_CALL_LOG, context.getString(R.string.permission_hint_phone));
        PERMISSION_MAP.put(Manifest.permission.ADD_VOICEMAIL, context.getString(R.string.permission_hint_phone));
        PERMISSION_MAP.put(Manifest.permission.USE_SIP, context.getString(R.string.permission_hint_phone));
        PERMISSION_MAP.put(Manifest.permission.PROCESS_OUTGOING_CALLS, context.getString(R.string.permission_hint_phone));
        PERMISSION_MAP.put(Manifest.permission.BODY_SENSORS, context.getString(R.string.permission_hint_sensors));
        PERMISSION_MAP.put(Manifest.permission.SEND_SMS, context.getString(R.string.permission_hint_sms));
        PERMISSION_MAP.put(Manifest.permission.RECEIVE_SMS, context.getString(R.string.permission_hint_sms));
        PERMISSION_MAP.put(Manifest.permission.READ_SMS, context.getString(R.string.permission_hint_sms));
        PERMISSION_MAP.put(Manifest.permission.RECEIVE_WAP_PUSH, context.getString(R.string.permission_hint_sms));
        PERMISSION_MAP.put(Manifest.permission.RECEIVE_SMS, context.getString(R.string.permission_hint_sms));
        PERMISSION_MAP.put(Manifest.permission.READ_EXTERNAL_STORAGE, context.getString(R.string.permission_hint_storage));
        PERMISSION_MAP.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getString(R.string.permission_hint_storage));
        PERMISSION_MAP.put(Manifest.permission.WRITE_SETTINGS, context.getString(R.string.permission_hint_write_setting));
        PERMISSION_MAP.put(Manifest.permission.SYSTEM_ALERT_WINDOW, context.getString(R.string.permission_hint_sys_alert_window));

        // Registers this instance's finish callback with ShadowPermissionActivity through a static
        // setter.
        ShadowPermissionActivity.setOnPermissionRequestFinishedListener(mOnPermissionRequestFinishedListener);
    }

    /**
     * The context is used only on the first call; later calls return the same instance and ignore
     * it.
     */
    public static CheckPermission instance(Context context) {
        if (sInstance == null) {
            synchronized (CheckPermission.class) {
                if (sInstance == null) {
                    sInstance = new CheckPermission(context);
                }
            }
        }
        return sInstance;
    }

    public void check(PermissionItem permissionItem, PermissionListener permissionListener) {
        // A null item or listener is ignored: nothing is requested and no callback fires.
        if (permissionItem == null || permissionListener == null)
            return;
        if (PermissionUtils.isOverMarshmallow()) {
            if (PermissionUtils.hasSelfPermissions(mContext, permissionItem.permissions)) {
                onPermissionGranted(permissionItem, permissionListener);
            } else {
                // Added before the current request is tested, so with an empty queue and nothing
                // showing, poll() returns this same wrapper. With one request showing, a second
                // check waits here until the finish callback polls it.
                mPermissionRequestWrappers.add(new PermissionRequestWrapper(permissionItem, permissionListener));
                if (mCurPermissionRequestWrapper == null) {
                    mCurPermissionRequestWrapper = mPermissionRequestWrappers.poll();
                    requestPermissions(mCurPermissionRequestWrapper);
                }
            }
        } else {
            onPermissionGranted(permissionItem, permissionListener);
        }
    }

    private void requestPermissions(PermissionRequestWrapper permissionRequestWrapper) {
        PermissionItem permissionItem = permissionRequestWrapper.permissionItem;
        PermissionListener permissionListener = permissionRequestWrapper.permissionListener;
        // The listener goes along to ShadowPermissionActivity; this class does not call it for
        // permissions that had to be requested.
        ShadowPermissionActivity.start(mContext, permissionItem.permissions, permissionItem.rationalMessage,
                permissionItem.rationalButton, permissionItem.needGotoSetting, permissionItem.settingText,
                permissionItem.deniedMessage, permissionItem.deniedButton, permissionListener);
    }

    private void onPermissionGranted(PermissionItem permissionItem, PermissionListener permissionListener) {
        // Assert throws when permissionItem is null; check() has already filtered that case.
        Assert.assertNotNull(permissionItem);
        if (permissionListener != null)
            permissionListener.permissionGranted();
        // When no request is showing, the finish callback is run to drain the queue; poll() on an
        // empty queue yields null and nothing starts. While one is showing, the queue advances
        // when that request finishes instead.
        if (mCurPermissionRequestWrapper == null)
            mOnPermissionRequestFinishedListener.onPermissionRequestFinishedAndCheckNext(permissionItem.permissions);
    }


    /**
     * Polls the next wrapper and starts it, and returns whether one was started. Setting
     * mCurPermissionRequestWrapper to null on an empty queue is what lets the next check() start a
     * request at once.
     */
    private ShadowPermissionActivity.OnPermissionRequestFinishedListener mOnPermissionRequestFinishedListener = new ShadowPermissionActivity.OnPermissionRequestFinishedListener() {
        @Override
        public boolean onPermissionRequestFinishedAndCheckNext(String[] curPermissions) {

            mCurPermissionRequestWrapper = mPermissionRequestWrappers.poll();
            if (mCurPermissionRequestWrapper != null) {

                requestPermissions(mCurPermissionRequestWrapper);
            }
            return mCurPermissionRequestWrapper != null;
        }
    };

    /**
     * Pairs an item with its listener while it waits in the queue.
     */
    class PermissionRequestWrapper {
        PermissionItem permissionItem;
        PermissionListener permissionListener;

        public PermissionRequestWrapper(PermissionItem permissionItem, PermissionListener permissionListener) {
            this.permissionItem = permissionItem;
            this.permissionListener = permissionListener;
        }
    }
}
