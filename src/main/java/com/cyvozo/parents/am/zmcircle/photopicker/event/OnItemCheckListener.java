/*
 * Listener called when a photo item is checked, receiving its position, the Photo and the selected
 * item count, and returning a boolean.
 */
package com.cyvozo.parents.am.zmcircle.photopicker.event;

import com.cyvozo.parents.am.zmcircle.photopicker.enity.Photo;

public interface OnItemCheckListener {
    boolean onItemCheck(int position, Photo photo, int selectedItemCount);
}
