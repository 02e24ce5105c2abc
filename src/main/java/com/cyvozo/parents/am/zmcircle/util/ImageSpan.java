/*
 * Draws an inline badge for a topic, choosing the image from the topic's essential and top flags.
 * When essential is 1, the combined badge is used if top is also 1, and the essence badge
 * otherwise. In every other case the top badge is used.
 */
package com.cyvozo.parents.am.zmcircle.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.personal.model.TopicListInfo;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;

public class ImageSpan extends DynamicDrawableSpan {

    private Context context;
    private TopicListInfo model;

    public ImageSpan(TopicListInfo model, int alignBottom, Context context) {
        super(alignBottom);
        this.model = model;
        this.context = context;
    }

    @Override
    public Drawable getDrawable() {
        Drawable drawable;
        float right = 18;
        float top = 18;
        if (model.getHttpEssential() == 1) {
            if (model.getHttpTop() == 1) {
                drawable = context.getResources().getDrawable(R.mipmap.icon_zm_circle_essence_top);
                // The combined badge is 38 dp wide instead of 18, and its height stays 18 dp.
                right = 38;
            } else {
                drawable = context.getResources().getDrawable(R.mipmap.icon_zm_circle_essence);
            }
        } else {
            drawable = context.getResources().getDrawable(R.mipmap.icon_zm_circle_top);
        }
        // A top bound of -5 px draws the image 5 pixels higher than a zero top would.
        drawable.setBounds(0, -5, (int) ScreenUtils.dpToPx(context, right), (int) ScreenUtils.dpToPx(context, top));
        return drawable;
    }
}
