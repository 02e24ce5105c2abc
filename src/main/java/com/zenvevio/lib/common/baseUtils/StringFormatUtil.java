package com.zenvevio.lib.common.baseUtils;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours chosen parts of a text. Call setHigh with the part and its colour, then fillColor; the
 * calls can be repeated for more parts, and getResult gives the coloured text.
 */
public class StringFormatUtil {

    private final Context mContext;
    private final String mWholeStr;
    private final SpannableStringBuilder mBuilder;
    private String mHighStr;
    private int mColorResId;

    public StringFormatUtil(Context context, String wholeStr) {
        this.mContext = context;
        this.mWholeStr = wholeStr == null ? "" : wholeStr;
        this.mBuilder = new SpannableStringBuilder(this.mWholeStr);
    }

    /**
     * Chooses the part to colour next and its colour resource.
     */
    public StringFormatUtil setHigh(String highStr, @ColorRes int colorResId) {
        this.mHighStr = highStr;
        this.mColorResId = colorResId;
        return this;
    }

    /**
     * Colours every occurrence of the part chosen with setHigh. Does nothing when it is empty or
     * not in the text.
     */
    public StringFormatUtil fillColor() {
        if (StringUtils.isEmpty(mHighStr)) {
            return this;
        }
        int color = ContextCompat.getColor(mContext, mColorResId);
        int index = mWholeStr.indexOf(mHighStr);
        while (index >= 0) {
            mBuilder.setSpan(new ForegroundColorSpan(color), index, index + mHighStr.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = mWholeStr.indexOf(mHighStr, index + mHighStr.length());
        }
        return this;
    }

    public SpannableStringBuilder getResult() {
        return mBuilder;
    }
}
