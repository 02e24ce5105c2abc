// Plain stand-in for the Umeng push SDK (PushAgent), not rebuilt: there is no push server.
// register() answers with a local device token; aliases are recorded in memory and every
// alias callback reports success (a test may read them with getAliasesForTest). Handlers are only
// held (no messages arrive).
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.message.tag.TagManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PushAgent {

    static final String TAG = "PushAgent(stand-in)";

    private static PushAgent sInstance;

    private final Context mContext;
    private final TagManager mTagManager = new TagManager();
    private final Map<String, Set<String>> mAliases = new HashMap<>();
    private UmengMessageHandler mMessageHandler;
    private UmengNotificationClickHandler mNotificationClickHandler;

    private PushAgent(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    public void setResourcePackageName(String packageName) {
    }

    public void setDisplayNotificationNumber(int number) {
    }

    /** Answers on the main thread with a local token, as the SDK answers asynchronously. */
    public void register(final IUmengRegisterCallback callback) {
        final String token = "local-device-token-" + mContext.getPackageName();
        Log.i(TAG, "register -> " + token);
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
    }

    public TagManager getTagManager() {
        return mTagManager;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return mMessageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mNotificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return mNotificationClickHandler;
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        synchronized (mAliases) {
            Set<String> set = mAliases.get(type);
            if (set == null) {
                set = new HashSet<>();
                mAliases.put(type, set);
            }
            set.add(alias);
        }
        Log.i(TAG, "addAlias " + type + ":" + alias);
        if (callBack != null) {
            callBack.onMessage(true, "alias:" + alias);
        }
    }

    /** Test hook: the aliases of that type bound so far (a copy). */
    public Set<String> getAliasesForTest(String type) {
        synchronized (mAliases) {
            Set<String> set = mAliases.get(type);
            return set == null ? new HashSet<String>() : new HashSet<>(set);
        }
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        synchronized (mAliases) {
            Set<String> set = mAliases.get(type);
            if (set != null) {
                set.remove(alias);
            }
        }
        Log.i(TAG, "deleteAlias " + type + ":" + alias);
        if (callBack != null) {
            callBack.onMessage(true, "alias:" + alias);
        }
    }
}
