/*
 * Click callback for a photo item, receiving the clicked view, its position and whether a camera
 * entry is shown.
 */
package com.cyvozo.parents.am.zmcircle.photopicker.event;

import android.view.View;

public interface OnPhotoClickListener {

    void onClick(View v, int position, boolean showCamera);
}
