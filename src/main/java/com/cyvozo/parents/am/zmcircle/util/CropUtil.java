package com.cyvozo.parents.am.zmcircle.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照与裁剪图片的存放位置。
 * Files go to the public Pictures folder of external storage, named by time, so a camera app and
 * a FileProvider (external-path) can both reach them.
 */
public class CropUtil {

    private static File getImageDir() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 新建一个用于保存图片的文件路径（文件本身不创建）
     */
    public static File createImageStoragePath() {
        return new File(getImageDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 把裁剪结果保存为 jpg 文件；保存失败时返回的文件可能不存在
     */
    public static File saveImage(Bitmap bitmap) {
        File file = createImageStoragePath();
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }
}
