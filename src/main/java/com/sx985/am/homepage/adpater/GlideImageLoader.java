/*
 * Adapts the banner library's ImageLoader to Glide, so any path type Glide's load accepts, such as
 * a URL string or a resource id, can be used as a banner image.
 */
package com.sx985.am.homepage.adpater;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner 图片加载：path 是 Banner.setImages 传入的图片地址，交给 Glide 加载。
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
