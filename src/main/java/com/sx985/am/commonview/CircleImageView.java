package com.sx985.am.commonview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round avatar view. Callers only use the ImageView API, so the round drawing and the civ_*
 * attributes come from de.hdodenhof's CircleImageView.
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
