package com.zenvevio.lib.common.baseUtils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps Serializable objects in the app's private files, one file per key.
 */
public class ObjectSaveUtil {

    /**
     * Writes object under key, replacing what was stored before. Returns false on failure.
     */
    public static boolean saveObject(Context context, String key, Object object) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(context.openFileOutput(key, Context.MODE_PRIVATE));
            out.writeObject(object);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The object stored under key, or null when there is none or it cannot be read.
     */
    public static Object readObject(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        File file = context.getFileStreamPath(key);
        if (file == null || !file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        FileInputStream fileIn = null;
        try {
            fileIn = new FileInputStream(file);
            in = new ObjectInputStream(fileIn);
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            } else if (fileIn != null) {
                try {
                    fileIn.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
