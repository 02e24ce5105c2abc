/*
 * A frame that inflates a shared empty-list layout into itself and keeps its one text view, so
 * callers can set the message from a string or a string resource and put an image above that text.
 */
package com.cyvozo.parents.am.zmcircle.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvozo.parents.am.zmcircle.R;

public class CalendarEmptyView extends FrameLayout {

    private TextView textViewEmpty;

    public void setEmptyViewContent(String emptyViewContent){
        textViewEmpty.setText(emptyViewContent);
    }
    public void setEmptyViewContent(int resId){
        textViewEmpty.setText(getResources().getString(resId));
    }
    /**
     * setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to its
     * minimum size first; the top slot places the image above the text.
     */
    public void setEmptyViewImage(int resId) {
        Drawable image = getResources().getDrawable(resId);
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
        textViewEmpty.setCompoundDrawables(null, image, null, null);
    }

    public TextView getTextViewEmpty() {
        return textViewEmpty;
    }

    public CalendarEmptyView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_zmcircle_common_list_empty, this, true);
        textViewEmpty = (TextView) findViewById(R.id.textViewEmpty);
    }
}
