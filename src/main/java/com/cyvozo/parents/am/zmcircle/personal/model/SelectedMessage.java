/*
 * Holds a reference to the Bitmap passed in, not a copy of its pixels.
 */
package com.cyvozo.parents.am.zmcircle.personal.model;

import android.graphics.Bitmap;

public class SelectedMessage {
    private Bitmap mBitmap;

    public SelectedMessage(Bitmap bitmap){
        this.mBitmap = bitmap;
    }
}
