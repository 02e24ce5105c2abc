/*
 * Offers one static method, taking a context and an int type, that returns nothing.
 */
package com.cyvozo.parents.am.zmcircle.util;

import android.content.Context;

public class MedalTypeUtil {

    public static void getMyMedalByType(Context mContext, int type) {
    }
}
