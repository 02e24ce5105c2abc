/*
 * Lazily creates one shared instance and keeps the application context that init passes in.
 * getContext returns null until init has run.
 */
package com.sx985.aspectaop.checkpermission;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context that PermissionAspect needs; init it in Application.onCreate.
 */
public class CheckPermissionSdk {

    /**
     * Volatile so a thread that sees a non-null reference outside the lock also sees a fully built
     * object.
     */
    private static volatile CheckPermissionSdk sInstance;
    private Context mContext;

    private CheckPermissionSdk() {
    }

    public static CheckPermissionSdk getInstance() {
        if (sInstance == null) {
            synchronized (CheckPermissionSdk.class) {
                if (sInstance == null) {
                    sInstance = new CheckPermissionSdk();
                }
            }
        }
        return sInstance;
    }

    public void init(Application application) {
        mContext = application.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }
}
