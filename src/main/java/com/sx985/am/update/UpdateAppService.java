/*
 * Background service that downloads an update package, shows its progress in a notification and
 * hands the file to the system installer. Each start intent supplies the URL, version number and
 * forced flag. The handler derives the file path from the version, builds the notification and
 * starts a FileDownloader task whose listener drives the rest. Progress callbacks update
 * notification 1, and completion cancels it and calls installApk, which accepts the file only if
 * its package name and signatures match the installed app. For a forced update a short timer then
 * posts ForceExitBean. The handler and the listener callbacks share these fields.
 */
package com.sx985.am.update;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.blankj.ALog;
import com.blankj.utilcode.util.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.sx985.am.R;
import com.sx985.am.update.model.ForceExitBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用更新 后台下载服务
 */
public class UpdateAppService extends IntentService {

    //下载地址
    private String updateUrl;
    private NotificationManager mNotifyManager;
    /**
     * Created once per download in createNotification and reused by every progress update, so the
     * title and icon persist across updates.
     */
    private NotificationCompat.Builder mBuilder;
    /**
     * The file at path; delApk and the completion callback both reassign it.
     */
    private File result;
    private String versionNum;
    private String path;
    /**
     * Timer subscription created by installApk for forced updates and disposed in onDestroy.
     */
    private Disposable mDisposable;
    private boolean bForceUpdate;


    public UpdateAppService() {
        super("UpdateAppService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ALog.e("DownloadService", "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        if (intent != null) {
            updateUrl = intent.getStringExtra("updateUrl");
            versionNum = intent.getStringExtra("versionNum");
            bForceUpdate = intent.getBooleanExtra("forceUpdate", false);
            ALog.e("getFutureDays", "updateUrl:" + updateUrl);
            mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The target is <external storage>/sxzaixian/apk/<versionNum>.apk. For example,
            // versionNum 3.2.0 gives .../sxzaixian/apk/3.2.0.apk, and a null version gives
            // null.apk through string concatenation.
            path = Environment.getExternalStorageDirectory() + "/sxzaixian/apk/" + versionNum + ".apk";
            ALog.e("getFutureDays", "path---------------------------" + path);
            if (mNotifyManager == null) {
                mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            }
            //定制notifycation样式及属性
            createNotification();
            FileDownloader.getImpl().create(updateUrl)
                    .setPath(path)
                    .setListener(new FileDownloadSampleListener() {

                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            super.pending(task, soFarBytes, totalBytes);
                            ALog.e("----");
                        }

                        @Override
                        protected void started(BaseDownloadTask task) {
                            super.started(task);
                            ALog.e("DownloadService", "started");
                            ToastUtils.showShort("开始下载...");
                            // Deletes whatever file exists at path when the task reports that it
                            // has started.
                            delApk();
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            super.progress(task, soFarBytes, totalBytes);
                            // Multiplying by 100L makes the product a long, so large byte counts
                            // do not overflow int. For example, 512 of 2048 bytes gives 25.
                            // totalBytes must be nonzero, or the long division throws
                            // ArithmeticException.
                            int progress = (int) (soFarBytes * 100L / totalBytes);

                            ALog.e("DownloadService", "progress:" + progress + ";;soFarBytes:" + soFarBytes + ";;totalBytes:" + totalBytes);
                            updateProgress(progress);
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {
                            super.warn(task);
                            // Only shows the in-progress toast; the task is not restarted here.
                            ToastUtils.showShort("正在下载中...");
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            super.completed(task);
                            ALog.e("DownloadService", "completed");
                            // Removes the progress notification, id 1 as posted by updateProgress,
                            // before installing.
                            mNotifyManager.cancel(1);
                            result = new File(path);
                            installApk(result);
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            super.error(task, e);
                            ALog.e("DownloadService", "error");
                            // Failure only shows a toast; the progress notification stays as it
                            // was and nothing retries.
                            ToastUtils.showShort("应用下载失败，请在后台关闭应用再试！");
                        }
                    }).start();
        }
    }

    private void createNotification() {
        // From Android O a notification needs a channel to appear, so one is created with low
        // importance, which keeps repeated progress updates silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "channel_update";
            String channelName = "更新apk";
            mBuilder = new NotificationCompat.Builder(this, channelId);
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            mNotifyManager.createNotificationChannel(channel);
            mBuilder.setSmallIcon(R.mipmap.notify_icon);
        } else {
            mBuilder = new NotificationCompat.Builder(this);
            // Below O, the notify icon is used above API 21 and the app icon otherwise.
            if (android.os.Build.VERSION.SDK_INT > 21) {
                mBuilder.setSmallIcon(R.mipmap.notify_icon);
            } else {
                mBuilder.setSmallIcon(R.mipmap.app_icon_new);
            }
        }
        // labelRes is 0 when the label is not a string resource, so a fixed app name is used
        // instead.
        if (getApplicationInfo().labelRes != 0) {
            String appName = getString(getApplicationInfo().labelRes);
            mBuilder.setContentTitle(appName);
        } else {
            mBuilder.setContentTitle("升学在线");
        }
    }

    private void updateProgress(int progress) {
        // Reusing id 1 on every call replaces the existing notification rather than adding one.
        // The bar's maximum of 100 matches the percentage computed in progress.
        mBuilder.setContentText(getString(R.string.download_progress, progress))
                .setProgress(100, progress, false);
        PendingIntent pendingintent = PendingIntent.getActivity(this, 0,
                new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(pendingintent);
        mNotifyManager.notify(1, mBuilder.build());
    }

    private void installApk(File file) {
        // A null file or a path not ending in .apk is ignored without any message.
        if (file == null || !file.getPath().endsWith(".apk")) {
            return;
        }
        // A package whose name or signatures differ from this app is deleted and reported as a
        // failed download, so it never reaches the installer.
        if (!isSignedAsThisApp(file)) {
            file.delete();
            ToastUtils.showShort("应用下载失败，请在后台关闭应用再试！");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri =
                    FileProvider.getUriForFile(this, "com.sx985.am.provider", file);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
        // For a forced update, ForceExitBean is posted on the main thread 500 ms after the
        // installer launches. The update screen posts the same event on back.
        if (bForceUpdate) {
            mDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            EventBus.getDefault().post(new ForceExitBean());
                        }
                    });
        }
    }

    private boolean isSignedAsThisApp(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        // Rejects archives that cannot be parsed, carry no signatures, or declare another package
        // name.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Both signature arrays become sets, so order and duplicates are ignored. A
            // NameNotFoundException for this app's own package yields false.
            return installed.signatures != null
                    && new HashSet<>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void delApk() {
        // Deletes the file at path if it exists; a missing file is not an error.
        result = new File(path);
        if (result != null && result.exists()) {
            result.delete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending exit timer if it has not fired yet.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
