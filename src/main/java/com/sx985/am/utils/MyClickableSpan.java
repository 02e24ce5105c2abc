/*
 * A clickable text span that hands each click to an optional callback and draws its text in the
 * app's main color with no underline.
 */
package com.sx985.am.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sx985.am.R;

public class MyClickableSpan extends ClickableSpan {

    private Context mContext;
    private ClickSpanListener mClickSpanListener;

    public MyClickableSpan(Context context, ClickSpanListener clickSpanListener) {
        mContext = context;
        mClickSpanListener = clickSpanListener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // With no listener, the click is ignored.
        if (mClickSpanListener!=null){
            mClickSpanListener.onClick();
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Without a context the paint keeps its current color, but the underline is still turned
        // off.
        if (mContext!=null) {
            ds.setColor(mContext.getResources().getColor(R.color.main_color));
        }
        ds.setUnderlineText(false);
    }

    /**
     * The callback takes no arguments, so the clicked view is not passed on.
     */
    public interface ClickSpanListener{
        void onClick();
    }
}
