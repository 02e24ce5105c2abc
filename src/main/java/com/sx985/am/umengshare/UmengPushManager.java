/*
 * Sets up Umeng push for the app and keeps the alias and tag bindings that target this device.
 * init must run first: it stores the application context and the PushAgent that later calls rely
 * on, registers the device, and installs a click handler and a message handler. On successful
 * registration, the stored user's mobile number is bound as an alias. Custom messages and
 * notification clicks both end in dealMsg, which receives the link fields wrapped as JSON and
 * opens the main screen. editTags, clearTags and registerAlias change bindings asynchronously
 * through callbacks.
 */
package com.sx985.am.umengshare;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.google.gson.JsonObject;
import com.sx985.am.R;
import com.sx985.am.greenDaoDb.User;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.entity.UMessage;
import com.umeng.message.inapp.InAppMessageManager;
import com.umeng.message.tag.TagManager;
import com.zenvevio.lib.common.baseUtils.PhoneInfoUtils;
import com.zenvevio.lib.common.log.Log;

import java.util.List;
import java.util.Map;

/**
 * UmengPush init manager
 */
public class UmengPushManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile UmengPushManager mInstance = null;

    /**
     * Device token from the last successful registration; it stays empty until the register
     * callback succeeds.
     */
    private String mDeviceToken = "";

    private Context mContext;

    private PushAgent pushAgent;

    /**
     * Private, so getInstance is the only way to obtain the shared instance.
     */
    private UmengPushManager() {
    }

    public static UmengPushManager getInstance() {
        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both saw null from creating two instances.
        if (mInstance == null) {
            synchronized (UmengPushManager.class) {
                if (mInstance == null) {
                    mInstance = new UmengPushManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * str becomes the push agent's resource package name. This must run before editTags, clearTags
     * or registerAlias can act, since they use pushAgent.
     */
    public void init(Application baseApplication, String str) {
        mContext = baseApplication.getApplicationContext();

        Log.i("initAppForPushProcess");

        if (baseApplication == null) {
            return;
        }

        // PushAgent is obtained before any setting below, since every later step in init calls it.
        pushAgent = PushAgent.getInstance(baseApplication);
        InAppMessageManager.getInstance(mContext).setInAppMsgDebugMode(false);
        //通知栏中最多保留5条通知
        pushAgent.setResourcePackageName(str);
        pushAgent.setDisplayNotificationNumber(5);
        // 友盟推送管理器注册 （第一步初始化）
        pushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                Log.e("UmengPushManager","PushProcess umeng push device_token:=" + deviceToken);
                // Stored before the alias binding, so the token is kept even when no user record
                // exists.
                mDeviceToken = deviceToken;

                User user = DataBaseManager.getInstance().getUserInfo();

                // Only a stored user gets an alias; the true flag makes registerAlias re-add both
                // alias types after deleting them.
                if (user != null) {
                    registerAlias(user.mobile, true);
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e("UmengPushManager","PushProcess umeng push register onFailure:s-->" + s + " , s1-->" + s1);
            }
        });

        //以厂商名称作为推送标签
        String manufactureName = PhoneInfoUtils.getManufactureName();

        Log.i("UmengPushManager","initAppForPushProcess" + manufactureName);

        // Nothing is tagged when the manufacturer name is empty; otherwise the tag is removed and
        // then added again, and both callbacks ignore their results.
        if (!TextUtils.isEmpty(manufactureName)) {
            TagManager tagManager = pushAgent.getTagManager();
            tagManager.deleteTags(new TagManager.TCallBack() {
                @Override
                public void onMessage(boolean isSuccess, ITagManager.Result result) {

                }
            }, manufactureName);
            tagManager.addTags(new TagManager.TCallBack() {
                @Override
                public void onMessage(boolean isSuccess, ITagManager.Result result) {

                }
            }, manufactureName);

        }


        UmengNotificationClickHandler umengNotificationClickHandler = new UmengNotificationClickHandler() {

            /**
             * 友盟推送通知点击事件
             * @param context
             * @param msg
             */
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {

                if (msg == null) {
                    return;
                }

                Map<String,String > extra = msg.extra;
                String url = null;
                String title = null;
                if (extra != null) {
                    if (extra.containsKey("link_url")) {
                        url = extra.get("link_url");
                    }
                    if (extra.containsKey("link_title")) {
                        title = extra.get("link_title");
                    }
                }
                // Only a message carrying link_url opens a screen; link_title may be missing and
                // is then added as null. Example: extras link_url "x" and link_title "y" become
                // {"link_url":"x","link_title":"y"} before dealMsg.
                if (url != null) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("link_url", url);
                    jsonObject.addProperty("link_title", title);
                    url = jsonObject.toString();

                    dealMsg(context, url);
                }
            }
        };

        pushAgent.setNotificationClickHandler(umengNotificationClickHandler);

        // 自定义通知栏样式，没有自定义的时候，走默认样式
        UmengMessageHandler messageHandler = new UmengMessageHandler() {

            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // Posts to the main looper, so tracking and starting the activity run on the main
                // thread whatever thread delivers the message.
                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        // 对自定义消息的处理方式，点击或者忽略
                        boolean isClickOrDismissed = true;
                        if (isClickOrDismissed) {
                            //自定义消息的点击统计
                            UTrack.getInstance(mContext.getApplicationContext()).trackMsgClick(msg);
                        } else {
                            //自定义消息的忽略统计
                            UTrack.getInstance(mContext.getApplicationContext()).trackMsgDismissed(msg);
                        }
                        // Handling follows the tracking call and goes through the same link
                        // extraction as notification clicks.
                        UmengPushManager.this.handleCustomMessage(context, msg);
                    }
                });


            }

            /**
             * 自定义消息的样式
             *  需要区分是大图,还是普通通知
             * @param context
             * @param msg
             * @return
             */
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                // A null message falls back to the SDK's default notification.
                if (msg == null) {
                    return super.getNotification(context, msg);
                }

                Map<String,String> extra = msg.extra;
                String imageUrl = null;

                if (extra != null) {
                    if (extra.containsKey("image_url")) {
                        imageUrl =  extra.get("image_url");
                    }

                }

                // builder_id 1 selects the custom image layout; every other id takes the default
                // SDK notification below.
                switch (msg.builder_id) {
                    case 1:
                        // The image comes from the image_url extra; when no bitmap is returned, a
                        // bundled placeholder image is shown instead.
                        Bitmap bitmap = UmPushIntentService.getBitmap(imageUrl);
                        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(),
                                R.layout.custom_notify_view);
                        if (bitmap != null) {
                            myNotificationView.setImageViewBitmap(R.id.image, bitmap);
                        } else {
                            myNotificationView.setImageViewResource(R.id.image, R.mipmap.whole_defect_picture);
                        }

                        // API 26 and above require a notification channel, so one is created and
                        // the builder is bound to its id.
                        if (Build.VERSION.SDK_INT >= 26) {

                            NotificationManager mNotifyManager =
                                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                            //通知渠道的id
                            String id = "channel_upush";
                            // The user-visible name of the channel.
                            CharSequence name = "友盟push";
                            int importance = NotificationManager.IMPORTANCE_HIGH;
                            NotificationChannel mChannel = new NotificationChannel(id, name, importance);

                            if (mNotifyManager != null) {
                                // Creating a channel whose id already exists does not add a second
                                // one, so repeating this for each notification keeps one channel.
                                mNotifyManager.createNotificationChannel(mChannel);
                            }


                            // The builder takes the channel id, so the notification posts into the
                            // channel just created.
                            Notification.Builder builder = new Notification.Builder(context, id);

                            // setAutoCancel removes the notification when it is tapped; the title
                            // and text come from the message.
                            builder.setCustomContentView(myNotificationView)
                                    .setSmallIcon(R.mipmap.app_icon_new)
                                    .setWhen(System.currentTimeMillis())
                                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon_new))
                                    .setContentTitle(msg.title)
                                    .setContentText(msg.text)
                                    .setAutoCancel(true);
                            return builder.build();
                        } else {
                            Notification.Builder builder = new Notification.Builder(context);

                            // API 24 and 25 take the view through setCustomContentView; older
                            // versions need setContent.
                            if (Build.VERSION.SDK_INT >= 24) {
                                builder.setCustomContentView(myNotificationView);
                            } else {
                                builder.setContent(myNotificationView);
                            }

                            builder.setSmallIcon(R.mipmap.app_icon_new)
                                    .setWhen(System.currentTimeMillis())
                                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon_new))
                                    .setContentTitle(msg.title)
                                    .setContentText(msg.text).setAutoCancel(true);
                            return builder.build();
                        }


                    default:

                        break;
                }


                return super.getNotification(context, msg);
            }
        };


        pushAgent.setMessageHandler(messageHandler);
    }


    /**
     * 设置标签
     */
    public void editTags(boolean add, String[] tags) {

        // Null or empty tag arrays return early, and the callbacks ignore their results. Requires
        // init to have set pushAgent.
        if (tags == null || tags.length <= 0) {
            return;
        }

        TagManager manager = pushAgent.getTagManager();
        if (add) {
            manager.addTags(new TagManager.TCallBack() {
                @Override
                public void onMessage(final boolean isSuccess, final ITagManager.Result result) {

                }
            }, tags);
        } else {
            manager.deleteTags(new TagManager.TCallBack() {
                @Override
                public void onMessage(final boolean isSuccess, final ITagManager.Result result) {

                }
            }, tags);
        }
    }

    //清除所有的Tag 标签
    public void clearTags() {
        TagManager manager = pushAgent.getTagManager();

        // Fetches the current tags asynchronously and deletes all of them through editTags; an
        // empty or null list leaves nothing to do.
        manager.getTags(new TagManager.TagListCallBack() {
            @Override
            public void onMessage(boolean isSuccess, List<String> result) {
                if (result != null && result.size() > 0) {
                    UmengPushManager.this.editTags(false, result.toArray(new String[0]));
                }
            }
        });
    }

    public void registerAlias(final String mobile, final boolean bRegister) {

        // Returns without acting for an empty mobile, or before init has created pushAgent.
        if (TextUtils.isEmpty(mobile) || pushAgent == null) {
            return;
        }

        /**首先删除，然后再添加，保证请求不重复**/
        pushAgent.deleteAlias(mobile, "account", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String s) {
                //需要注册时再添加，否则不再进行添加
                Log.e("PushProcess", "deleteAlias isSuccess=" + isSuccess + ",message=" + s);
                if (bRegister) {
                    pushAgent.addAlias(mobile, "account", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String s) {
                            Log.e("UmengPushManager","account isSuccess=" + isSuccess + ",message=" + s);

                        }
                    });
                }


            }
        });

        // The mobile alias type is handled the same way but independently of the account type, so
        // their callbacks may interleave.
        pushAgent.deleteAlias(mobile, "mobile", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String s) {
                Log.e("UmengPushManager","deleteAlias mobile  isSuccess=" + isSuccess + ",message=" + s);
                if (bRegister) {
                    pushAgent.addAlias(mobile, "mobile", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String s) {
                            Log.e("UmengPushManager","mobile isSuccess=" + isSuccess + ",message=" + s);
                        }
                    });
                }

            }
        });
    }

    /**
     * Mirrors the notification click handler: only a message with link_url reaches dealMsg,
     * wrapped together with link_title as JSON.
     */
    private void handleCustomMessage(Context context, UMessage msg) {

        if (msg == null) {
            return;
        }

        Map<String,String > extra = msg.extra;
        String url = null;
        String title = null;
        if (extra != null) {
            if (extra.containsKey("link_url")) {
                url =  extra.get("link_url");
            }
            if (extra.containsKey("link_title")) {
                title =  extra.get("link_title");
            }

        }

        if (url == null) {
            return;
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("link_url", url);
        jsonObject.addProperty("link_title", title);
        url = jsonObject.toString();

        dealMsg(context, url);
    }

    private void dealMsg(Context context, String url) {
        // The intent targets the action string Sx985MainActivity and carries the JSON in
        // push_ZM_Message.
        Intent intent = new Intent("Sx985MainActivity");
        intent.putExtra("push_ZM_Message", url);
        // FLAG_ACTIVITY_NEW_TASK is needed because the context here may not be an Activity, as
        // with the push handlers.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
