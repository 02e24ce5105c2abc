/*
 * Plugs image display into a nine-grid view: each cell loads its URL through the shared image
 * loader, and a long press opens a dialog that offers to save the picture. Saving runs as an
 * RxJava Observable, subscribed on the io scheduler and observed on the main thread.
 * SaveObservable turns the ImageView's current drawable into a bitmap, writes it to a folder named
 * after the app on external storage and registers it with the media store, and SaveSubscriber
 * reports the result with a toast. Both hold the context through weak references.
 */
package com.cyvozo.parents.am.zmcircle.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.blankj.ALog;
import com.lzy.ninegrid.NineGridView;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.photopicker.utils.PermissionsUtils;
import com.cyvozo.parents.am.zmcircle.widget.LongSaveAlbumDialog;
import com.zenvevio.lib.common.baseUtils.ToastUtils;
import com.zenvevio.lib.common.glide.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class GlideLoader implements NineGridView.ImageLoader {

    @Override
    public void onDisplayImage(final Context context, final ImageView imageView, String url) {
        ImageLoader.displayImageByUrl(context, url, imageView, R.mipmap.icon_picker_photo_placeholder, R.mipmap.icon_picker_photo_placeholder);
        // The listener is set each time a cell is displayed and replaces any earlier one, so a
        // reused ImageView saves whatever drawable it shows at save time.
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The context is cast to Activity, so this loader must be given an Activity
                // context, or the long press throws ClassCastException.
                final LongSaveAlbumDialog dialog = new LongSaveAlbumDialog((Activity) context);
                dialog.setSaveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes first, then the work runs off the main thread and its
                        // results come back on the main thread for the toasts.
                        dialog.dismiss();
                        new SaveObservable(context, imageView).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SaveSubscriber(context));
                    }
                });
                dialog.show();
                return true;
            }
        });
    }

    @Override
    public Bitmap getCacheImage(String url) {
        // Returns null for every URL, so the grid never gets a cached bitmap from this loader.
        return null;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Intrinsic sizes must be positive, because createBitmap throws on the -1 that drawables
        // without a natural size, such as a plain color, report.
        int width = drawable.getIntrinsicWidth();   // 取 drawable 的长宽
        int height = drawable.getIntrinsicHeight();
        // Non-opaque drawables get ARGB_8888 to keep alpha, while opaque ones use RGB_565, which
        // uses half the memory per pixel.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);    // 建立对应 bitmap
        Canvas canvas = new Canvas(bitmap);         // 建立对应 bitmap 的画布
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);                      // 把 drawable 内容画到画布中
        return bitmap;
    }

    public static class SaveObservable extends Observable<String> {
        WeakReference<Context> contextWeakReference;

        private ImageView view;

        public SaveObservable(Context mContext, ImageView view) {
            this.contextWeakReference = new WeakReference<>(mContext);
            this.view = view;
        }

        @Override
        protected void subscribeActual(Observer<? super String> observer) {
            // If the context is gone, the permission check fails or the view has no drawable, the
            // method returns without any signal, so the subscriber shows neither toast.
            if (contextWeakReference.get() != null) {
                if (PermissionsUtils.checkReadStoragePermission((Activity) contextWeakReference.get())) {
                    File appDir = new File(Environment.getExternalStorageDirectory(), contextWeakReference.get().getResources().getString(R.string.app_name));
                    if (!appDir.exists()) {
                        appDir.mkdir();
                    }
                    // The file is named by the current time in milliseconds, so each save normally
                    // creates a new file.
                    String fileName = System.currentTimeMillis() + ".jpg";
                    File file = new File(appDir, fileName);
                    Bitmap bitmap;
                    Drawable drawable = view.getDrawable();
                    if (drawable != null) {
                        bitmap = GlideLoader.drawableToBitmap(drawable);
                    } else {
                        return;
                    }
                    if (!file.isDirectory()) {
                        FileOutputStream outputStream = null;
                        try {
                            outputStream = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                            outputStream.flush();
                            // 最后通知图库更新
                            String insertedUri = MediaStore.Images.Media.insertImage(contextWeakReference.get().getContentResolver(), file.getAbsolutePath(), fileName, null);
                            // insertImage copies the file into the media store and returns null on
                            // failure. Only in that case is a scan broadcast sent for the written
                            // file, so galleries can still find it.
                            if (insertedUri == null) {
                                contextWeakReference.get().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
                            }
                            // Emits the absolute path, which SaveSubscriber only logs, and then
                            // completes, which triggers the success toast.
                            observer.onNext(file.getAbsolutePath());
                            observer.onComplete();
                        } catch (IOException e) {
                            observer.onError(e);
                        } finally {
                            try {
                                // The bitmap was created only for this save, so it is recycled
                                // whether or not the write succeeded, and the stream is closed
                                // after it.
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    bitmap.recycle();
                                }
                                if (outputStream != null) {
                                    outputStream.close();
                                }
                            } catch (IOException e) {
                                observer.onError(e);
                            }
                        }
                    }
                }
            }
        }
    }

    public static class SaveSubscriber implements Observer<String> {
        WeakReference<Context> contextWeakReference;

        public SaveSubscriber(Context mContext) {
            this.contextWeakReference = new WeakReference<>(mContext);
        }

        @Override
        public void onError(Throwable e) {
            // Logs the error, and shows the failure toast only if the context can still be
            // reached.
            ALog.e(getClass().getSimpleName(), e.toString());
            if (contextWeakReference.get() != null) {
                ToastUtils.show(contextWeakReference.get(), "保存失败");
            }
        }

        @Override
        public void onComplete() {
            if (contextWeakReference.get() != null) {
                ToastUtils.show(contextWeakReference.get(), "保存成功");
            }
        }

        @Override
        public void onSubscribe(@NonNull Disposable d) {
        }

        @Override
        public void onNext(String s) {
            ALog.e(s);
        }
    }
}
