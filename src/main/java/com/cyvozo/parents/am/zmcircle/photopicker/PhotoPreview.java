/*
 * Builds and launches the photo pager screen: builder() returns a new PhotoPreviewBuilder, whose
 * setters each return the same builder so calls chain, and start() packs the photo list, start
 * index and delete flag into an Intent for PhotoPagerActivity.
 */
package com.cyvozo.parents.am.zmcircle.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 图片预览入口。With the delete button shown, the preview returns RESULT_OK to requestCode 666 with
 * the remaining paths as the string list extra "SELECTED_PHOTOS".
 */
public class PhotoPreview {

    public static final int REQUEST_CODE = 666;

    static final String EXTRA_PHOTOS = "photos";
    static final String EXTRA_CURRENT_ITEM = "current_item";
    static final String EXTRA_SHOW_DELETE = "show_delete";

    public static PhotoPreviewBuilder builder() {
        return new PhotoPreviewBuilder();
    }

    public static class PhotoPreviewBuilder {
        private ArrayList<String> photos;
        /**
         * Left at 0 unless set, so the pager opens on the first photo.
         */
        private int currentItem;
        /**
         * True by default, so the delete button shows unless a caller turns it off.
         */
        private boolean showDeleteButton = true;

        public PhotoPreviewBuilder setPhotos(ArrayList<String> photos) {
            this.photos = photos;
            return this;
        }

        public PhotoPreviewBuilder setCurrentItem(int currentItem) {
            this.currentItem = currentItem;
            return this;
        }

        public PhotoPreviewBuilder setShowDeleteButton(boolean showDeleteButton) {
            this.showDeleteButton = showDeleteButton;
            return this;
        }

        public void start(Activity activity) {
            // The answer comes back to this activity's onActivityResult under REQUEST_CODE.
            activity.startActivityForResult(getIntent(activity), REQUEST_CODE);
        }

        Intent getIntent(Activity activity) {
            Intent intent = new Intent(activity, PhotoPagerActivity.class);
            // Copies the list, so later edits by the caller don't change the intent; a null list
            // is sent as an empty one.
            intent.putStringArrayListExtra(EXTRA_PHOTOS, photos != null ? new ArrayList<>(photos) : new ArrayList<String>());
            intent.putExtra(EXTRA_CURRENT_ITEM, currentItem);
            intent.putExtra(EXTRA_SHOW_DELETE, showDeleteButton);
            return intent;
        }
    }
}
