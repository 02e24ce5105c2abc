// Plain stand-in for the Umeng push SDK (UTrack), not rebuilt: message statistics are only logged.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {

    private static UTrack sInstance;

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }

    private UTrack() {
    }

    public static synchronized UTrack getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UTrack();
        }
        return sInstance;
    }

    /**
     * Only logs the message id, while the Umeng SDK sends the click to its message statistics.
     */
    public void trackMsgClick(UMessage msg) {
        Log.i(PushAgent.TAG, "trackMsgClick " + (msg == null ? null : msg.msg_id));
    }

    public void trackMsgDismissed(UMessage msg) {
        Log.i(PushAgent.TAG, "trackMsgDismissed " + (msg == null ? null : msg.msg_id));
    }
}
