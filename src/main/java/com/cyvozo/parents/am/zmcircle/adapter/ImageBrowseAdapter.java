/*
 * Supplies one full-screen ImageView page per ImageInfo to a ViewPager. Each page is built on
 * demand and handed to NineGridView's global image loader, and tapping it finishes the hosting
 * Activity.
 */
package com.cyvozo.parents.am.zmcircle.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;

import java.util.List;

/**
 * 大图浏览的页面：每页一张大图，经 NineGridView 的图片加载器加载（长按可保存）；单击关闭页面。
 * A null list shows no pages.
 */
public class ImageBrowseAdapter extends PagerAdapter {

    private final Context context;
    private final List<ImageInfo> imageInfo;

    public ImageBrowseAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so instantiateItem is never asked to read it.
        return imageInfo == null ? 0 : imageInfo.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the ImageView itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the context is not an Activity, a tap does nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        ImageInfo info = imageInfo.get(position);
        // Without a registered loader the page stays blank.
        if (NineGridView.getImageLoader() != null) {
            // The big-image URL is used when present; a null one falls back to the thumbnail URL.
            NineGridView.getImageLoader().onDisplayImage(context, imageView,
                    info.getBigImageUrl() != null ? info.getBigImageUrl() : info.getThumbnailUrl());
        }
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same ImageView that instantiateItem added and returned as its key.
        container.removeView((View) object);
    }
}
