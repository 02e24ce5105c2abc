// Stand-in for NewbieGuide (com.app.hubert, not served by any registry here): only the members this project calls.
package com.app.hubert.guide.model;

import android.graphics.RectF;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

/** One screen of a guide: highlighted areas, a background colour and the caller's layout. */
public class GuidePage {

    private final List<HighLight> highLights = new ArrayList<>();
    private boolean everywhereCancelable = true;
    private int backgroundColor = 0xb2000000;
    private int layoutResId;
    private OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** Highlights a fixed area (decor view coordinates) with the given shape and options. */
    public GuidePage addHighLightWithOptions(final RectF rectF, final HighLight.Shape shape,
                                             final HighlightOptions options) {
        highLights.add(new HighLight() {
            @Override
            public Shape getShape() {
                return shape;
            }

            @Override
            public RectF getRectF() {
                return rectF;
            }

            @Override
            public HighlightOptions getOptions() {
                return options;
            }
        });
        return this;
    }

    /** Whether a tap anywhere on the overlay closes the page (default true). */
    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    public GuidePage setLayoutRes(int resId) {
        this.layoutResId = resId;
        return this;
    }

    public GuidePage setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        this.onLayoutInflatedListener = listener;
        return this;
    }

    public List<HighLight> getHighLights() {
        return highLights;
    }

    public boolean isEverywhereCancelable() {
        return everywhereCancelable;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public OnLayoutInflatedListener getOnLayoutInflatedListener() {
        return onLayoutInflatedListener;
    }
}
