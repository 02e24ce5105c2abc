// Stand-in for NewbieGuide (com.app.hubert, not served by any registry here): only the members this
// project calls. Adds an overlay to the activity's decor view: the page's background colour with
// the highlighted areas cut out, and the page's layout on top. A tap moves to the next page (if the
// page is cancelable everywhere); after the last page the overlay goes away. A label, once shown,
// is recorded in SharedPreferences and not shown again unless alwaysShow is set.
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

public class Controller {

    private static final String PREFS_NAME = "NewbieGuide";

    private final Builder builder;
    private final SharedPreferences prefs;
    private GuideLayout currentLayout;
    private int pageIndex;

    Controller(Builder builder) {
        this.builder = builder;
        this.prefs = builder.activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Shows the first page, unless this label was already shown and alwaysShow is off. */
    public void show() {
        if (!builder.alwaysShow && prefs.getBoolean(builder.label, false)) {
            return;
        }
        if (builder.guidePages.isEmpty() || currentLayout != null) {
            return;
        }
        prefs.edit().putBoolean(builder.label, true).apply();
        pageIndex = 0;
        showPage(builder.guidePages.get(0));
    }

    /** Removes the overlay now, whatever page is showing. */
    public void remove() {
        if (currentLayout != null && currentLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) currentLayout.getParent()).removeView(currentLayout);
        }
        currentLayout = null;
    }

    private void showPage(GuidePage page) {
        Activity activity = builder.activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        GuideLayout layout = new GuideLayout(activity, page);
        if (page.getLayoutResId() != 0) {
            View view = LayoutInflater.from(activity).inflate(page.getLayoutResId(), layout, false);
            layout.addView(view);
            OnLayoutInflatedListener listener = page.getOnLayoutInflatedListener();
            if (listener != null) {
                listener.onLayoutInflated(view, this);
            }
        }
        if (page.isEverywhereCancelable()) {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNextPage();
                }
            });
        }
        remove();
        currentLayout = layout;
        decor.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void showNextPage() {
        pageIndex++;
        if (pageIndex < builder.guidePages.size()) {
            showPage(builder.guidePages.get(pageIndex));
        } else {
            remove();
        }
    }

    /** The overlay of one page. It takes all touches so the screen below cannot be used. */
    @SuppressLint("ViewConstructor")
    private static class GuideLayout extends FrameLayout {
        private final GuidePage page;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            setClickable(true);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawColor(page.getBackgroundColor());
            for (HighLight highLight : page.getHighLights()) {
                RectF rect = new RectF(highLight.getRectF());
                switch (highLight.getShape()) {
                    case CIRCLE:
                        canvas.drawCircle(rect.centerX(), rect.centerY(),
                                Math.max(rect.width(), rect.height()) / 2, clearPaint);
                        break;
                    case OVAL:
                        canvas.drawOval(rect, clearPaint);
                        break;
                    case ROUND_RECTANGLE:
                        canvas.drawRoundRect(rect, 10, 10, clearPaint);
                        break;
                    default:
                        canvas.drawRect(rect, clearPaint);
                        break;
                }
                if (highLight.getOptions() != null && highLight.getOptions().onHighlightDrewListener != null) {
                    highLight.getOptions().onHighlightDrewListener.onHighlightDrew(canvas, rect);
                }
            }
        }
    }
}
