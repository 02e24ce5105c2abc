/*
 * Draws a stroked arc inside the view's padding whose sweep, in degrees, equals the stored
 * progress. setProgress clamps its value and asks for a redraw, and onDraw recomputes the oval
 * from the current size and padding on each draw.
 */
package com.cyvozo.parents.am.zmcircle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录制视频的圆环进度：进度以角度计，0 到 360，从正上方顺时针画。
 */
public class RecordProgressView extends View {

    private static final int PROGRESS_COLOR = Color.parseColor("#68BD1A");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public RecordProgressView(Context context) {
        this(context, null);
    }

    public RecordProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(PROGRESS_COLOR);
        // The stroke is 4 dp in pixels, for example 12 px at density 3.
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /**
     * @param progress 已录制部分对应的角度，0 到 360
     */
    public void setProgress(int progress) {
        // Input outside 0 to 360 is clamped: -5 becomes 0, and 400 becomes 360, a full ring.
        mProgress = Math.max(0, Math.min(360, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke because the stroke is centred on the path. Without
        // the inset, its outer half would spill past the padding.
        float half = mPaint.getStrokeWidth() / 2;
        mOval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        // On an Android canvas, 0 degrees points right and angles grow clockwise, so -90 starts at
        // the top. Passing false draws only the arc, with no lines to the centre.
        canvas.drawArc(mOval, -90, mProgress, false, mPaint);
    }
}
