package com.sx985.am.utils;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Fills a horizontal container with small label tags.
 */
public class AddLabelUtils {

    private AddLabelUtils() {
    }

    /**
     * Replaces the container's children with one TextView per label, in order, as long as they fit
     * in maxWidthDp: a label that would overflow it ends the row.
     *
     * @param marginDp     space after each label, dp
     * @param textSizeSp   label text size, sp
     * @param maxWidthDp   width available to the row, dp
     * @param bgResId      label background drawable
     * @param paddingDp    padding inside a label, dp: this much left and right, half of it top and
     *                     bottom
     * @param textColorRes label text color resource
     */
    public static void addLabel(Context context, LinearLayout container, List<String> labels, float marginDp,
                                int textSizeSp, int maxWidthDp, int bgResId, int paddingDp, int textColorRes) {
        container.removeAllViews();
        if (labels == null || labels.isEmpty()) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        int margin = (int) (marginDp * density + 0.5f);
        int padding = (int) (paddingDp * density + 0.5f);
        int maxWidth = (int) (maxWidthDp * density + 0.5f);
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                context.getResources().getDisplayMetrics()));
        int usedWidth = 0;
        for (String label : labels) {
            if (label == null || label.length() == 0) {
                continue;
            }
            int labelWidth = (int) Math.ceil(paint.measureText(label)) + padding * 2;
            if (usedWidth + labelWidth > maxWidth) {
                break;
            }
            TextView tv = new TextView(context);
            tv.setText(label);
            tv.setSingleLine(true);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            tv.setTextColor(ContextCompat.getColor(context, textColorRes));
            tv.setBackgroundResource(bgResId);
            tv.setPadding(padding, padding / 2, padding, padding / 2);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = margin;
            container.addView(tv, lp);
            usedWidth += labelWidth + margin;
        }
    }
}
