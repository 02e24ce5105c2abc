/*
 * Adds nothing of its own: each of the three constructors passes straight to the library's
 * CircleImageView, so drawing and attributes behave exactly as they do there.
 */
package com.cyvozo.parents.am.zmcircle.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像，由 de.hdodenhof.circleimageview.CircleImageView 完成绘制。
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
