package com.zenvevio.lib.common.baseUtils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Measures and clears the app's cache folders (internal and, when mounted, external).
 */
public class CleanCacheData {

    /**
     * Total size of both cache folders in the given unit ("KB", "MB" or "GB"), e.g. "2.35MB". An
     * empty cache gives "0" followed by the unit, e.g. "0MB".
     */
    public static String getTotalCacheSize(Context context, String unit) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        if (size <= 0) {
            return "0" + unit;
        }
        double divisor;
        if ("KB".equalsIgnoreCase(unit)) {
            divisor = 1024d;
        } else if ("GB".equalsIgnoreCase(unit)) {
            divisor = 1024d * 1024d * 1024d;
        } else {
            divisor = 1024d * 1024d;
        }
        BigDecimal value = new BigDecimal(size / divisor).setScale(2, BigDecimal.ROUND_HALF_UP);
        return value.toPlainString() + unit;
    }

    /**
     * Deletes the contents of both cache folders.
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    deleteDir(new File(dir, child));
                }
            }
        }
        return dir.delete();
    }

    private static long getFolderSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }
}
