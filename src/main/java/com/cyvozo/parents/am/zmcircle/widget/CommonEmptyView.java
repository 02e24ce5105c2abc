/*
 * Inflates its layout into itself in the constructor and keeps a reference to the text view. The
 * setters change only that view: its text comes from a string or a resource, and its image is
 * placed as the top compound drawable.
 */
package com.cyvozo.parents.am.zmcircle.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvozo.parents.am.zmcircle.R;

/**
 * 列表空数据时显示的视图：一张图片在上、一行文字在下（layout_zmcircle_common_list_empty）。
 */
public class CommonEmptyView extends FrameLayout {

    private TextView textViewEmpty;

    public CommonEmptyView(Context context) {
        // Both shorter constructors chain to the three-argument one, so the inflate and lookup run
        // once, whichever constructor is used.
        this(context, null);
    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_zmcircle_common_list_empty, this, true);
        // The inflated layout must contain textViewEmpty; if the lookup finds nothing, every
        // setter throws NullPointerException.
        textViewEmpty = (TextView) findViewById(R.id.textViewEmpty);
    }

    public void setEmptyViewContent(String emptyViewContent) {
        textViewEmpty.setText(emptyViewContent);
    }

    public void setEmptyViewContent(int resId) {
        textViewEmpty.setText(getResources().getString(resId));
    }

    public void setEmptyViewImage(int resId) {
        Drawable image = getResources().getDrawable(resId);
        // setCompoundDrawables draws a drawable at its own bounds, so they are set first.
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
        // In the top slot the image is drawn above the text, which gives the picture-over-text
        // arrangement.
        textViewEmpty.setCompoundDrawables(null, image, null, null);
    }
}
