/*
 * Turns a Uri into a file path by checking its authority and scheme. Document uris from external
 * storage, downloads and media are handled one by one. The app's own provider uris map back to the
 * cache, files or external storage root. Other content uris are looked up in the MediaStore DATA
 * column, and file uris give their path directly. A case that cannot be resolved returns null, and
 * so does a query that throws IllegalArgumentException or SecurityException.
 */
package com.sx985.am.utils;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

/**
 * Resolves content and file Uris (e.g. from the photo picker) to file system paths.
 */
public class UriUtils {

    private UriUtils() {
    }

    /**
     * The file path behind uri, or null when it cannot be found.
     */
    @SuppressLint("NewApi")
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = docId.split(":");
                // For "primary:DCIM/a.jpg", split gives ["primary", "DCIM/a.jpg"], so the result
                // is <external storage>/DCIM/a.jpg. An id for a volume other than primary gives
                // null.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id already holds the path: "raw:/storage/x.pdf" gives "/storage/x.pdf".
                if (docId.startsWith("raw:")) {
                    return docId.substring("raw:".length());
                }
                try {
                    // Any other id must be numeric, to be appended to the public downloads uri; a
                    // non-numeric id throws NumberFormatException and gives null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // "image:42" selects the Images table and queries it with _id=? and "42". A type
                // other than image, video or audio, or an id without a colon, gives null.
                String[] split = docId.split(":");
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri == null || split.length < 2) {
                    return null;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        if ((context.getPackageName() + ".provider").equals(uri.getAuthority())) {
            // The app's own FileProvider (res/xml/file_paths.xml): the first segment names the root.
            String root = uri.getPathSegments().get(0);
            // Any first segment other than "cache" or "files" is taken as the external storage
            // root.
            File dir = "cache".equals(root) ? context.getCacheDir() : "files".equals(root) ? context.getFilesDir() : Environment.getExternalStorageDirectory();
            // For the path "/cache/img/a.jpg", root is "cache" and substring(5 + 2) removes
            // "/cache/", leaving "img/a.jpg" under getCacheDir(). The 2 covers the leading slash
            // and the slash after the root.
            return new File(dir, uri.getPath().substring(root.length() + 2)).getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            // Only the DATA column is requested, and the first row is read.
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (IllegalArgumentException | SecurityException e) {
            return null;
        } finally {
            // The finally block also closes the cursor when the method returns a value from inside
            // the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
