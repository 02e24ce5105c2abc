// Stand-in for youth Banner 1.4.x (com.youth.banner, not served by any registry here): only the
// members this project uses. The project's GlideImageLoader extends this and implements
// displayImage. (The library routes this through an ImageLoaderInterface; this stand-in does not.)
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public abstract class ImageLoader implements Serializable {

    /** Loads path (whatever was put in Banner.setImages) into imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** Creates the view of one page. */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
