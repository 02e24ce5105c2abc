// Plain stand-in for the Xiaomi push SDK (MiPushClient), not rebuilt: there is no push server.
// registerPush records a local registration id; aliases, accounts and topics are recorded in
// memory. Nothing is delivered to the app's PushMessageReceiver.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MiPushClient {

    private static String sRegId;
    private static final Set<String> sTopics = new LinkedHashSet<>();
    private static final Set<String> sAliases = new LinkedHashSet<>();
    private static final Set<String> sAccounts = new LinkedHashSet<>();

    /**
     * The id is set at once and no register result reaches any PushMessageReceiver, while the
     * Xiaomi SDK registers with its server and reports the outcome through the receiver's
     * onReceiveRegisterResult.
     */
    public static synchronized void registerPush(Context context, String appId, String appKey) {
        sRegId = "local-regid-" + context.getPackageName();
        Logger.log("registerPush appId=" + appId + " -> " + sRegId);
    }

    public static synchronized String getRegId(Context context) {
        return sRegId;
    }

    public static synchronized void subscribe(Context context, String topic, String category) {
        sTopics.add(topic);
        Logger.log("subscribe " + topic);
    }

    public static synchronized void unsubscribe(Context context, String topic, String category) {
        sTopics.remove(topic);
        Logger.log("unsubscribe " + topic);
    }

    public static synchronized List<String> getAllTopic(Context context) {
        return new ArrayList<>(sTopics);
    }

    public static synchronized void setAlias(Context context, String alias, String category) {
        sAliases.add(alias);
        Logger.log("setAlias " + alias);
    }

    public static synchronized void unsetAlias(Context context, String alias, String category) {
        sAliases.remove(alias);
        Logger.log("unsetAlias " + alias);
    }

    public static synchronized void setUserAccount(Context context, String userAccount, String category) {
        sAccounts.add(userAccount);
        Logger.log("setUserAccount " + userAccount);
    }

    public static synchronized void unsetUserAccount(Context context, String userAccount, String category) {
        sAccounts.remove(userAccount);
        Logger.log("unsetUserAccount " + userAccount);
    }
}
