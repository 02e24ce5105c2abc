/*
 * A lazily created singleton wraps the MiPush client for the whole app. init stores the
 * application context and, only in the main process, registers push and subscribes to a topic
 * named after the device manufacturer; it then installs a logger that forwards SDK messages to
 * Log.d in every process. The alias, account and topic methods all pass the context stored by
 * init, so init must be called before any of them.
 */
package com.sx985.am.pushmanager;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zenvevio.lib.common.baseUtils.PhoneInfoUtils;
import com.zenvevio.lib.common.baseUtils.StringUtils;

import java.util.List;

public class XiaoMiPushManager {

    /**
     * volatile makes the double-checked locking in getInstance safe, so a thread never sees a
     * partly constructed instance.
     */
    private static volatile XiaoMiPushManager miPushManager;
    private Context context;

    private XiaoMiPushManager() {

    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from creating two instances.
     */
    public static XiaoMiPushManager getInstance() {
        if (miPushManager == null) {
            synchronized (XiaoMiPushManager.class){
                if (miPushManager == null) {
                    miPushManager = new XiaoMiPushManager();
                }
            }
        }
        return miPushManager;
    }


    public void init(Application application) {
        context = application;
        if (shouldInit()){
            MiPushClient.registerPush(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
            String xiomiRegId = MiPushClient.getRegId(context);
            Log.e("xiomi","xiomiRegId = "+xiomiRegId);

            // The manufacturer topic is subscribed only when both the manufacturer name and the
            // registration id read just above are non-empty; if either is empty, this init
            // subscribes to nothing.
            if (!StringUtils.isEmpty(PhoneInfoUtils.getManufactureName()) && !StringUtils.isEmpty(xiomiRegId))
            MiPushClient.subscribe(context, PhoneInfoUtils.getManufactureName(), null);


        }

        // The logger is installed outside the main-process check, so SDK logging goes to Log.d in
        // every process that calls init.
        LoggerInterface newLogger = new LoggerInterface() {

            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
                Log.d("XiaoMiPushManager", content, t);
            }

            @Override
            public void log(String content) {
                Log.d("XiaoMiPushManager", content);
            }
        };
        Logger.setLogger(context, newLogger);
    }

    // Push is registered only in the app's main process
    private boolean shouldInit() {
        // Matches this process by pid and requires its name to equal the package name; a secondary
        // process named "package:push" fails the name test, and a null process list also gives
        // false.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();

        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * The same string is used as both alias and user account, so one call routes pushes addressed
     * either way to this device.
     */
    public void setAliasAndUserAccount(String userAccount){
        MiPushClient.setAlias(context, userAccount, null);
        MiPushClient.setUserAccount(context, userAccount, null);
    }

    /**
     * Undoes setAliasAndUserAccount and must receive the same string that was set.
     */
    public void unSetAliasAndUserAccount(String userAccount){
        MiPushClient.unsetAlias(context, userAccount, null);
        MiPushClient.unsetUserAccount(context, userAccount, null);
    }

    /**
     * A null or empty argument list does nothing; otherwise each tag is subscribed as its own
     * topic.
     */
    public void addTags(String... tags){
        if (tags != null && tags.length > 0){
            for (String tag:tags){
                MiPushClient.subscribe(context, tag, null);
            }
        }
    }

    /**
     * Unsubscribes from every topic the client reports, which includes the manufacturer topic
     * subscribed in init.
     */
    public void clearTags(){
        List<String> tags = MiPushClient.getAllTopic(context);
        if (tags != null && tags.size() >0){
            for (String tag:tags){
                MiPushClient.unsubscribe(context,tag,null);
            }
        }
    }

}
