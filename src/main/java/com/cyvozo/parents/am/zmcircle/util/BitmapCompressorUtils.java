/*
 * Shrinks an image file in three stages. A bounds-only decode picks a power-of-two sample size for
 * the requested width and height, the sampled bitmap is turned upright from its Exif orientation,
 * and then JPEG quality drops in steps of 10 until the bytes fit maxSize kilobytes. The result is
 * written to a compress folder under the cache directory. deleteCacheFile removes a file only when
 * its parent folder has that name, so passing an original path leaves that file in place.
 */
package com.cyvozo.parents.am.zmcircle.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 图片压缩：先按目标宽高采样，再降低 jpg 质量直到不超过给定大小。
 * Compressed copies go to the app's cache folder and are removed with deleteCacheFile(s).
 */
public class BitmapCompressorUtils {

    /**
     * Folder name under getCacheDir(). deleteCacheFile compares a file's parent folder against it,
     * so renaming it changes which files can be deleted.
     */
    private static final String CACHE_DIR = "compress";

    /**
     * 压缩图片
     *
     * @param maxSize   目标大小（KB）
     * @param reqWidth  目标宽度
     * @param reqHeight 目标高度
     * @return 压缩后文件的路径；图片无法解码或写入失败时返回原路径
     */
    public static String compressImage(Context context, String filePath, int maxSize, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode fills only outWidth and outHeight and allocates no pixels, so the
        // sample size can be worked out from the full size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Without this reset the second decode would also return no bitmap.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // A null bitmap means the file could not be decoded, and the caller gets its own path
        // back.
        if (bitmap == null) {
            return filePath;
        }
        bitmap = rotateByExif(filePath, bitmap);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Size is compared in whole KB, so 205,000 bytes counts as 200. Quality tries 100, 90 and
        // so on down to 10 and stops there, so the output can still be larger than maxSize.
        while (baos.size() / 1024 > maxSize && quality > 10) {
            // The stream is cleared before each retry; otherwise the new JPEG bytes would be
            // appended to the old ones.
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // The pixels are freed once the JPEG bytes are in baos. Only baos is used from here on.
        bitmap.recycle();

        File dir = new File(context.getCacheDir(), CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name joins the current time in milliseconds with the hash of the source file name,
        // so compressing the same file at different moments gives different files.
        File outFile = new File(dir, System.currentTimeMillis() + "_" + new File(filePath).getName().hashCode() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outFile);
            baos.writeTo(fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // When writing fails the original path is returned, just as when decoding fails.
            return filePath;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return outFile.getPath();
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Sampling applies only when both targets are positive and the image exceeds one of them;
        // in every other case the sample size stays 1, which is full size.
        if (reqWidth > 0 && reqHeight > 0 && (height > reqHeight || width > reqWidth)) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // The factor doubles while both halved sides, divided by it, still reach their
            // targets. Example: a 4000x3000 image with a 1000x1000 target has halves 2000x1500. At
            // 1 both pass, so the factor becomes 2. At 2, 1500/2 = 750 is below 1000, so the
            // result is 2 and the decode is 2000x1500.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * 按照片的 Exif 方向转正
     */
    private static Bitmap rotateByExif(String filePath, Bitmap bitmap) {
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations are handled. Any other orientation value leaves
            // degree at 0, and the bitmap is returned as decoded.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (IOException e) {
            // When Exif cannot be read, degree stays 0 and the image is kept unrotated.
            e.printStackTrace();
        }
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // createBitmap can return the same object it was given, so the source is recycled only
        // when a new bitmap came back.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * 删除压缩产生的缓存文件
     */
    public static void deleteCacheFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        // A file is deleted only when its parent folder is named compress. Any other path is left
        // alone.
        if (file.exists() && file.getParentFile() != null && CACHE_DIR.equals(file.getParentFile().getName())) {
            file.delete();
        }
    }

    public static void deleteCacheFiles(List<String> paths) {
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            // Null entries in the list are fine, because deleteCacheFile returns on null.
            deleteCacheFile(path);
        }
    }

    /**
     * 圆角纯色背景（用户身份标签）
     */
    public static GradientDrawable getBackgroundDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // GradientDrawable takes this radius in pixels, not dp.
        drawable.setCornerRadius(6);
        drawable.setColor(color);
        return drawable;
    }
}
