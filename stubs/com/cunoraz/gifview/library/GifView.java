// Stand-in for gifview (com.cunoraz, not served by any registry here): only the members this
// project calls. Plays a GIF resource through android.graphics.Movie, scaled to fit the view.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class GifView extends View {

    private static final int DEFAULT_MOVIE_VIEW_DURATION = 1000;

    private Movie movie;
    private long movieStart;
    private int currentAnimationTime;
    private volatile boolean paused;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The app may declare a "gif" reference attribute (as the library does) to set the GIF
        // from the layout.
        int gifAttr = context.getResources().getIdentifier("gif", "attr", context.getPackageName());
        // Only this one attribute is read, and only when the app defines an attr named gif; any
        // other attribute the library offers for this view has no effect in this stub.
        if (attrs != null && gifAttr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{gifAttr}, defStyleAttr, 0);
            int resId = a.getResourceId(0, 0);
            a.recycle();
            if (resId != 0) {
                setGifResource(resId);
            }
        }
    }

    public void setGifResource(int movieResourceId) {
        InputStream in = getResources().openRawResource(movieResourceId);
        try {
            movie = Movie.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        movieStart = 0;
        currentAnimationTime = 0;
        requestLayout();
        invalidate();
    }

    /** Starts or resumes the animation from where it was paused. */
    public void play() {
        if (paused) {
            paused = false;
            // Continue from the frame shown while paused.
            movieStart = SystemClock.uptimeMillis() - currentAnimationTime;
            invalidate();
        }
    }

    /** Freezes the animation on the current frame. */
    public void pause() {
        if (!paused) {
            paused = true;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int w = movie.width() + getPaddingLeft() + getPaddingRight();
        int h = movie.height() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        if (!paused) {
            long now = SystemClock.uptimeMillis();
            if (movieStart == 0) {
                movieStart = now;
            }
            int duration = movie.duration();
            if (duration == 0) {
                duration = DEFAULT_MOVIE_VIEW_DURATION;
            }
            currentAnimationTime = (int) ((now - movieStart) % duration);
        }
        movie.setTime(currentAnimationTime);
        int availW = getWidth() - getPaddingLeft() - getPaddingRight();
        int availH = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale = Math.min((float) availW / movie.width(), (float) availH / movie.height());
        if (scale <= 0) {
            return;
        }
        float left = getPaddingLeft() + (availW - movie.width() * scale) / 2f;
        float top = getPaddingTop() + (availH - movie.height() * scale) / 2f;
        canvas.save();
        canvas.translate(left, top);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (!paused && getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            invalidate();
        }
    }
}
