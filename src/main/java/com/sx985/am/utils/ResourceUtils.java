/*
 * Looks up a string resource through the resources of the given context.
 */
package com.sx985.am.utils;

import android.content.Context;

public class ResourceUtils {

    public static String getStringResource(Context context, int stringResourceId)
    {
        // Resources.getString throws NotFoundException for an unknown id.
        return context.getResources().getString(stringResourceId);

    }
}
