package com.zenvevio.lib.common.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small red count bubble laid over another view (setTargetView). It hides itself while the
 * count is 0 or empty.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.START | Gravity.TOP;
        setLayoutParams(params);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        int padH = dip2Px(5);
        int padV = dip2Px(1);
        setPadding(padH, padV, padH, padV);
        setMinWidth(dip2Px(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FB5156"));
        background.setCornerRadius(dip2Px(9));
        setBackground(background);
        setBadgeCount(0);
    }

    public void setBadgeCount(int count) {
        setBadgeCount(count > 0 ? String.valueOf(count) : "");
    }

    /**
     * Shows the text in the bubble; an empty text or "0" hides the bubble.
     */
    public void setBadgeCount(String count) {
        setText(count);
        setVisibility(count == null || count.length() == 0 || "0".equals(count) ? View.GONE : View.VISIBLE);
    }

    /**
     * Margins, in dp, of the bubble inside the frame that holds the target.
     */
    public void setBadgeMargin(int leftDip, int topDip, int rightDip, int bottomDip) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).setMargins(dip2Px(leftDip), dip2Px(topDip),
                    dip2Px(rightDip), dip2Px(bottomDip));
            setLayoutParams(params);
        }
    }

    /**
     * Puts the bubble over target. When the target's parent is a FrameLayout the bubble is added
     * to it; otherwise the target is wrapped in a new FrameLayout in its place.
     */
    public void setTargetView(View target) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        ViewParent parent = target.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).addView(this);
        } else if (parent instanceof ViewGroup) {
            ViewGroup parentContainer = (ViewGroup) parent;
            int index = parentContainer.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parentContainer.removeView(target);
            FrameLayout badgeContainer = new FrameLayout(getContext());
            badgeContainer.setLayoutParams(targetParams);
            target.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parentContainer.addView(badgeContainer, index);
            badgeContainer.addView(target);
            badgeContainer.addView(this);
        }
    }

    private int dip2Px(float dip) {
        return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
