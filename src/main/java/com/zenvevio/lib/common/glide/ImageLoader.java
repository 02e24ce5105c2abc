/*
 * Static helpers that load an image into an ImageView with Glide, one for each source type: remote
 * URL, drawable resource, local file path and Uri. Every variant disables the load animation with
 * dontAnimate. They differ in scaling, disk caching and placeholder or error images, and the
 * avatar variant also applies a circular transformation.
 */
package com.zenvevio.lib.common.glide;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class ImageLoader {
    /**
     * 通过url加载圆形头像
     *
     * @param mContext
     * @param url
     * @param imageView
     * @param loadingImage
     * @param errorImage
     */
    public static void displayRoundAvatar(Context mContext, String url,
                                   ImageView imageView, int loadingImage,
                                   int errorImage) {

        // Caches both the original download and the transformed result on disk, so a repeated load
        // of the same avatar can reuse the circular bitmap.
        Glide.with(mContext)
                .load(url)
                .dontAnimate()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(loadingImage)
                .error(errorImage)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)})
                .into(imageView);
    }

    /**
     * 最通用的图片加载，通过url加载图片
     *
     * @param mContext
     * @param url
     * @param imageView
     * @param loadingImage
     * @param errorImage
     */
    public static void displayImageByUrl(Context mContext, String url,
                                         ImageView imageView, int loadingImage,
                                         int errorImage) {

        // Caches only the original data on disk and uses fitCenter, so the whole image stays
        // visible inside the view instead of being cropped.
        Glide.with(mContext)
                .load(url)
                .dontAnimate()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(loadingImage)
                .error(errorImage)
                .into(imageView);
    }

    /**
     * Sets no placeholder or error image, and crops the image to fill the view.
     */
    public static void displayImageByUrl(Context mContext, String url,
                                         ImageView imageView) {
        Glide.with(mContext)
                .load(url)
                .centerCrop()
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Loads a drawable resource id with Glide's defaults, apart from the disabled animation.
     */
    public static void displayImageByRes(Context mContext, int resId,
                                         ImageView imageView) {
        Glide.with(mContext)
                .load(resId)
                .dontAnimate()
                .into(imageView);
    }

    public static void displayImageByLocal(Context mContext, String path,
                                           ImageView imageView, int loadingImage,
                                           int errorImage) {
        Glide.with(mContext)
                .load("file://" + path)
                .centerCrop()
                .placeholder(loadingImage)
                .error(errorImage)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Uses the same display settings as the local-path variant but accepts a Uri directly, so no
     * string needs to be built.
     */
    public static void displayImageByUri(Context mContext, Uri uri,
                                         ImageView imageView, int loadingImage,
                                         int errorImage) {

        Glide.with(mContext)
                .load(uri)
                .centerCrop()
                .placeholder(loadingImage)
                .error(errorImage)
                .dontAnimate()
                .into(imageView);
    }
}
