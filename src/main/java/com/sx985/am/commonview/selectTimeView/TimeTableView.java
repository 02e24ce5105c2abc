/*
 * Draws a time ruler six screen widths wide, with the given periods as grey bars on a light track.
 * Minute m of the periods sits at (210 + m) × widthPerMinute. Hour i's tick sits at (210 + 60i) ×
 * widthPerMinute, so the 00:00 label lines up with minute 0. The track is also greyed before
 * minute 0 and from minute 1740 on, which is 05:00 the next day. setTimeTableData swaps the list
 * and redraws.
 */
package com.sx985.am.commonview.selectTimeView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.zenvevio.lib.common.baseUtils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class TimeTableView extends View {

    private int widthPerMinute;
    /**
     * Field initialisers run after the View constructor, so getContext() is already set here; this
     * is the fallback height.
     */
    private int defaultSize = (int) ScreenUtils.dpToPx(getContext(), 70);
    private List<PeriodTime> periods = new ArrayList<>();

    private int viewWidth;

    public TimeTableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TimeTableView(Context context) {
        this(context, null);
    }

    public TimeTableView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getSize(heightMeasureSpec);
        int widthPixels = ScreenUtils.getOutMetrics(getContext()).widthPixels;
        // Same formula as SelectTimeForLessonView, so both map minutes to the same pixels.
        widthPerMinute = widthPixels / 6 / 60;
        // The width spec is ignored; the width is always six screens.
        viewWidth = widthPixels * 6;
        setMeasuredDimension(viewWidth, height);
    }

    /**
     * Keeps an EXACTLY height; AT_MOST and UNSPECIFIED both get the 70 dp default.
     */
    private int getSize(int measureSpec) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case View.MeasureSpec.EXACTLY:
                break;
            default:
                size = defaultSize;
                break;
        }
        return size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        // White background 50 dp tall, with the grey track drawn from 15 to 35 dp.
        canvas.drawRect(0f, 0f, viewWidth, ScreenUtils.dpToPx(getContext(), 50), paint);
        paint.setColor(Color.parseColor("#F4F5F7"));
        canvas.drawRect(0f, ScreenUtils.dpToPx(getContext(), 15), widthPerMinute * 60 * 3.5F, ScreenUtils.dpToPx(getContext(), 35), paint);
        canvas.drawRect(widthPerMinute * 60 * 32.5f, ScreenUtils.dpToPx(getContext(), 15), viewWidth, ScreenUtils.dpToPx(getContext(), 35), paint);
        for (PeriodTime periodTime : periods) {
            // For example widthPerMinute 3 and a 60–120 period give a bar from 810 to 990 px.
            canvas.drawRect(widthPerMinute * 60 * 3.5f + periodTime.getStartMinute() * widthPerMinute, ScreenUtils.dpToPx(getContext(), 15), widthPerMinute * 60 * 3.5f + periodTime.getEndMinute() * widthPerMinute, ScreenUtils.dpToPx(getContext(), 35), paint);
        }
        paint.setAntiAlias(true);
        paint.setTextSize(ScreenUtils.sp2px(getContext(), 12));
        // 整点刻度，从前一天21:00画到次日08:00
        for (int i = -3; i < 33; i++) {
            // Equals (i + 3.5) × 60 × widthPerMinute, so i = 0 with 3 px per minute lands at 630.
            int value = widthPerMinute * 30 * ((i + 3) * 2 + 1);
            paint.setColor(Color.parseColor("#EEEEEE"));
            canvas.drawLine(value, ScreenUtils.dpToPx(getContext(), 5), value, ScreenUtils.dpToPx(getContext(), 45), paint);
            String textContent;
            if (i < 0) {
                textContent = (i + 24) + ":00";
            } else if (i > 23) {
                // Hours 24–32 become 00:00–08:00; the single-digit results need the leading zero.
                textContent = "0" + (i - 24) + ":00";
            } else if (i < 10) {
                textContent = "0" + i + ":00";
            } else {
                textContent = i + ":00";
            }
            paint.setColor(Color.parseColor("#999999"));
            // Label starts 15 dp left of its tick, with its baseline at 64 dp, below the white
            // band.
            canvas.drawText(textContent, value - ScreenUtils.dpToPx(getContext(), 15), ScreenUtils.dpToPx(getContext(), 64), paint);
        }
    }

    public void setTimeTableData(List<PeriodTime> periods) {
        this.periods = periods;
        invalidate();
    }
}
