/*
 * Downloads one image per start request into a local cache directory. startDownloadSingleImg puts
 * the source URL and a target directory into an intent, and onHandleIntent builds the file path
 * from them and hands both to FileDownloader with automatic retries. The three static directory
 * constants are resolved through getDiskCachePath when the class is loaded, using the application
 * context at that moment.
 */
package com.sx985.am.login;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.zenvevio.lib.common.application.BaseApplication;

/**
 * Service下载图片
 */
public class DownloadPicService extends IntentService {

    //启动图片路径
    public static final String WEL_PIC_PATH = getDiskCachePath(BaseApplication.getContext()) + "/zmparents/WelcomePage/";
    public static final String HOME_PIC_PATH = getDiskCachePath(BaseApplication.getContext()) + "/zmparents/HomePage/";
    public static final String TAB_PIC_PATH = getDiskCachePath(BaseApplication.getContext()) + "/zmparents/TabPage/";

    /**
     * Overwritten on each handled intent; kept as fields only to carry the latest request into the
     * download call.
     */
    private String downLoadUrl = "";
    private String targetUrl = "";

    public DownloadPicService() {
        super("DownloadPicService");
    }

    /**
     * 启动服务，开始下载
     *
     * @param context     context
     * @param downLoadUrl 下载地址
     * @param targetUrl   存储地址
     */
    public static void startDownloadSingleImg(Context context, String downLoadUrl, String targetUrl) {
        Intent intent = new Intent(context, DownloadPicService.class);
        intent.putExtra("downLoadUrl", downLoadUrl);
        intent.putExtra("targetUrl", targetUrl);
        context.startService(intent);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            downLoadUrl = intent.getStringExtra("downLoadUrl");
            // The file path is the target directory followed by the whole download URL string,
            // unchanged; any slashes inside the URL therefore become part of the path below that
            // directory.
            targetUrl = intent.getStringExtra("targetUrl") + downLoadUrl;

            //开始下载图片
            beginDownLoadSinglePic(downLoadUrl, targetUrl);
            Log.i("targetUrl =====", targetUrl);
        }
    }

    /**
     * 获取应用缓存目录路径
     */
    public static String getDiskCachePath(Context context) {
        // Falls back to a fixed path under the external storage root when there is no context or
        // either cache directory is unavailable; note that this fallback ends with a slash while
        // the other two results do not.
        if (context == null || context.getExternalCacheDir() == null || context.getCacheDir() == null) {
            return Environment.getExternalStorageDirectory() + "/Android/data/com.sx985.am/cache/";
        }
        // Uses the internal cache only when external storage is both not mounted and removable; in
        // every other case it returns the external cache directory.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.isExternalStorageRemovable())
            return context.getCacheDir().getPath();
        else
            return context.getExternalCacheDir().getPath();
    }

    /**
     * 根据下载地址开始下载图片
     */
    private void beginDownLoadSinglePic(String downLoadUrl, String targetUrl) {
        // setAutoRetryTimes(2) lets the library retry a failed download twice before error is
        // reported; the listener only logs completion and errors, and the other overrides just
        // call super.
        FileDownloader.getImpl().create(downLoadUrl)
                .setAutoRetryTimes(2)
                .setPath(targetUrl)
                .setListener(new FileDownloadSampleListener() {

                    @Override
                    protected void started(BaseDownloadTask task) {
                        super.started(task);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        super.warn(task);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        Log.i("DownloadPicService", "completed");
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        Log.i("DownloadPicService", "error" + e);
                    }
                })
                .start();
    }
}
