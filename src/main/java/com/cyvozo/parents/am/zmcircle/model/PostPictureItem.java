/*
 * List item that holds a picture path. Its itemType, given at construction, lets the adapter
 * library's multi-item support choose a layout for each item.
 */
package com.cyvozo.parents.am.zmcircle.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PostPictureItem implements MultiItemEntity {
    private String picturePath;
    private int itemType;

    public PostPictureItem(String picturePath, int itemType) {
        this.itemType = itemType;
        this.picturePath = picturePath;
    }

    public String getPicturePath() {
        return picturePath;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
