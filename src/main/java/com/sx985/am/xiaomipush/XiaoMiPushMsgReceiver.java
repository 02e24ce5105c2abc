/*
 * Receives MiPush SDK callbacks and records what they carry in instance fields: message content,
 * extras, topic, alias, user account, registration id and the accept-time window. The pass-through
 * and arrived callbacks store the message content and, when it is non-null, the first non-empty
 * value of topic, alias or user account. A clicked notification also reads link_url and link_title
 * from its extras, packs them into a JSON string and starts an activity through the action
 * Sx985MainActivity, passing that string under push_ZM_Message. Command and register results
 * update the matching field only when the result code is 0.
 */
package com.sx985.am.xiaomipush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaoMiPushMsgReceiver extends PushMessageReceiver {
    /**
     * These extras keys are read when a notification is clicked, and the same names become the
     * keys of the JSON string handed to the launched activity.
     */
    public static final String KEY_LINK_URL = "link_url";
    public static final String KEY_LINK_TITLE = "link_title";
    public static final String TAG = XiaoMiPushMsgReceiver.class.getSimpleName();

    private String mRegId;         //推送服务注册成功后返回的注册ID
    private String mMessage;       //普通推送的消息获取内容
    private String mTopic;         //订阅主题
    private String mAlias;         //设置别名
    private String mUserAccount;   //设置用户帐号
    private Map<String,String> mExtraMessage; //获取设置平台传递过来的参数值
    private String mStartTime; //设置允许推送时间
    private String mEndTime;
    private String mReason;          //注册错误原因
    private String mCommand;         //注册各种状态“ register”  “ ubregister ”
    private long mResultCode = -1;   //标识注册结果

    /**
     * Both start empty, so when the click extras lack link_url, the JSON still maps link_url to an
     * empty string, or to a value kept from an earlier click on this instance.
     */
    private String extraMessage = "";
    private String extraTitle = "";

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // A null message returns here, before message.toString() would throw.
        if (message == null)
            return;
        Log.i(TAG, "onReceivePassThroughMessage:"+message.toString());
        mMessage = message.getContent();
        mExtraMessage = message.getExtra();
        // Topic, alias and user account are tested in that order, and only the first non-empty one
        // is stored. For example, a message with both a topic and an alias updates mTopic alone.
        // When the content is null, none of the three is stored.
        if (mMessage != null){
            //获取消息主题
            if (!TextUtils.isEmpty(message.getTopic())) {
                mTopic = message.getTopic();
                //获取设置别名
            } else if (!TextUtils.isEmpty(message.getAlias())) {
                mAlias = message.getAlias();
                //获取设置用户帐号
            } else if (!TextUtils.isEmpty(message.getUserAccount())) {
                mUserAccount = message.getUserAccount();
            }
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        if (message == null)
            return;
        Log.i(TAG, "onNotificationMessageClicked:"+message.toString());
        // Unlike the other two message callbacks, this one reads topic, alias or account without
        // first requiring non-null content.
        mExtraMessage = message.getExtra();
        //获取消息主题
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
            //获取设置别名
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
            //获取设置用户帐号
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
        // No activity is started when the message carries no extras map.
        if (mExtraMessage != null) {
            if (mExtraMessage.containsKey(KEY_LINK_URL)) {
                // containsKey checks only that the key is present, so a key mapped to null sets
                // extraMessage to null. JSONObject.put with a null value then removes link_url
                // instead of storing it.
                extraMessage = mExtraMessage.get(KEY_LINK_URL);
            }
            if (mExtraMessage.containsKey(KEY_LINK_TITLE)) {
                extraTitle = mExtraMessage.get(KEY_LINK_TITLE);
            }
            // Example: extras {link_url: u, link_title: t} give {"link_url":"u","link_title":"t"};
            // with an empty title, only link_url is written.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(KEY_LINK_URL, extraMessage);
                if (!TextUtils.isEmpty(extraTitle)) {
                    jsonObject.put(KEY_LINK_TITLE, extraTitle);
                }
            } catch (JSONException e) {
                // The exception is only printed, so the intent is still sent with whatever was put
                // before the failure.
                e.printStackTrace();
            }
            Log.e(TAG, "pushMessage extra ======= " + jsonObject.toString());

            // The intent names an action, not a class, so the system resolves whichever activity
            // declares that action. FLAG_ACTIVITY_NEW_TASK is needed because the receiver's
            // Context is not an Activity.
            Intent launchIntent = new Intent("Sx985MainActivity");
            launchIntent.putExtra("push_ZM_Message", jsonObject.toString());
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchIntent);
        }

    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        if(message == null)
            return;
        Log.i(TAG, "onNotificationMessageArrived:"+message.toString());
        mMessage = message.getContent();
        // Follows the same first-non-empty rule as the pass-through callback, but does not touch
        // the extras.
        if (mMessage != null){
            //获取消息主题
            if (!TextUtils.isEmpty(message.getTopic())) {
                mTopic = message.getTopic();
                //获取设置别名
            } else if (!TextUtils.isEmpty(message.getAlias())) {
                mAlias = message.getAlias();
                //获取设置用户帐号
            } else if (!TextUtils.isEmpty(message.getUserAccount())) {
                mUserAccount = message.getUserAccount();
            }
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        // Expects a non-null message, since toString() runs before any other use.
        Log.i(TAG, "onCommandResult:"+message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // These are the first and second command arguments, or null when the list is null or too
        // short. For example, a one-element list sets cmdArg1 and leaves cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Each branch matches the command string exactly and writes its field only when the result
        // code is 0. Any other code, or a command no branch matches, leaves every field unchanged.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // accept-time supplies the start and end as its two arguments; with only one
                // argument, mEndTime becomes null.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.i(TAG, "onReceiveRegisterResult:"+message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Records the registration id from the first argument when the command is register and the
        // result code is 0, matching the register branch of onCommandResult.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        }
    }
}
