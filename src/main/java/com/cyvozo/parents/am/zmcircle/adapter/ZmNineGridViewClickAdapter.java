/*
 * Replaces NineGridView's image-click handling by starting ImageBrowseActivity with a copy of the
 * grid's image list and the tapped index.
 */
package com.cyvozo.parents.am.zmcircle.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyvozo.parents.am.zmcircle.ImageBrowseActivity;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片点击：打开本模块的大图浏览 ImageBrowseActivity，从点击的那张开始。
 */
public class ZmNineGridViewClickAdapter extends NineGridViewClickAdapter {

    public ZmNineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        Intent intent = new Intent(context, ImageBrowseActivity.class);
        // ImageBrowseActivity reads the list back as an ArrayList.
        intent.putExtra("IMAGE_INFO", new ArrayList<>(imageInfo));
        // The tapped position, which ImageBrowseActivity uses as its starting page.
        intent.putExtra("CURRENT_ITEM", index);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added only then.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
