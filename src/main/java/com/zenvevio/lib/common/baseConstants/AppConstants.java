package com.zenvevio.lib.common.baseConstants;

import android.os.Environment;

/**
 * App-wide constants shared by the modules.
 */
public class AppConstants {

    /**
     * Folder on external storage holding the cached subject dictionary. Clearing the cache deletes
     * it.
     */
    public static final String getSubjectDic = Environment.getExternalStorageDirectory().getPath()
            + "/sxzaixian/subject";
}
