/*
 * Draws a 36-hour timeline from 21:00 to the next day's 08:00, six screen widths wide, with hour
 * ticks, hour labels and pink blocks for the evening and morning ranges and for each PeriodTime.
 * onMeasure must run before onDraw, because it derives widthPerMinute and viewWidth from the
 * screen width and every drawing coordinate uses them. setTimeTableData stores the periods and
 * invalidates, so the next onDraw paints them measured from the 00:00 tick.
 */
package com.cyvozo.parents.am.zmcircle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cyvozo.parents.am.zmcircle.homepage.model.PeriodTime;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;

import java.util.List;

public class TimeTableView extends View {
    /**
     * Pixels per minute, truncated by integer division: a 1080 px screen gives 1080 / 6 / 60 = 3,
     * so one hour is 180 px.
     */
    private int widthPerMinute;
    /**
     * Height used when the height spec is not EXACTLY.
     */
    private int defaultSize = (int) ScreenUtils.dpToPx(getContext(), 70);
    private int viewWidth;
    private List<PeriodTime> periods;

    public TimeTableView(Context context) {
        super(context);
    }

    public TimeTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = getSize(heightMeasureSpec);

        int widthPixels = ScreenUtils.getOutMetrics(getContext()).widthPixels;
        // The width spec is ignored, so the view is always six screens wide; on a 1080 px screen
        // that is 6480 px, which is also 36 hours at 180 px.
        widthPerMinute = widthPixels / 6 / 60;
        viewWidth = widthPixels * 6;
        setMeasuredDimension(viewWidth, heightSize);
    }

    private int getSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // AT_MOST and UNSPECIFIED both fall back to 70 dp.
        if (mode != MeasureSpec.EXACTLY) {
            size = defaultSize;
        }
        return size;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        //整个背景颜色
        paint.setColor(Color.parseColor("#ffffff"));
        canvas.drawRect(0, 0, viewWidth, ScreenUtils.dpToPx(getContext(), 50), paint);
        //0点之前的时段颜色
        paint.setColor(Color.parseColor("#FFB2B3"));
        // Ends at 3.5 hours, the x of the 00:00 tick (630 px at 3 px per minute).
        canvas.drawRect(0, ScreenUtils.dpToPx(getContext(), 15), widthPerMinute * 60 * 3.5f, ScreenUtils.dpToPx(getContext(), 35), paint);
        //次日5点之后的时段颜色
        canvas.drawRect(widthPerMinute * 60 * 18 + widthPerMinute * 60 * 14.5f, ScreenUtils.dpToPx(getContext(), 15), viewWidth, ScreenUtils.dpToPx(getContext(), 35), paint);
        //画选中时间
        if (periods != null) {
            for (PeriodTime periodTime : periods) {
                // Minute 0 maps to the 00:00 tick, so at 3 px per minute minutes 480 to 600 span
                // 630 + 1440 = 2070 to 630 + 1800 = 2430; the blocks reuse the pink paint.
                canvas.drawRect(widthPerMinute * 60 * 3.5f + (periodTime.getStartMinute() * widthPerMinute), ScreenUtils.dpToPx(getContext(), 15), widthPerMinute * 60 * 3.5f + (periodTime.getEndMinute() * widthPerMinute), ScreenUtils.dpToPx(getContext(), 35), paint);
            }
        }
        //画分割线
        paint.setAntiAlias(true);
        //设置绘制文字大小的大小
        paint.setTextSize(ScreenUtils.sp2px(getContext(), 12));
        // Thirty-six ticks: i = -3 is 21:00 of the previous day and i = 32 is 08:00 of the next
        // day.
        for (int i = -3; i < 33; i++) {
            // Each tick sits at (i + 3) hours plus half an hour, so i = -3 is at 90 px and i = 0
            // at 630 px with 3 px per minute.
            int startTime = (widthPerMinute * 30) * (i + 3) * 2 + (widthPerMinute * 30);
            paint.setColor(Color.parseColor("#EEEEEE"));
            canvas.drawLine(startTime, ScreenUtils.dpToPx(getContext(), 5), startTime, ScreenUtils.dpToPx(getContext(), 45), paint);
            String hour;
            if (i < 0) {
                // i from -3 to -1 becomes 21:00 to 23:00.
                hour = (i + 24) + ":00";
            } else if (i > 23) {
                // i from 24 to 32 becomes 00:00 to 08:00.
                hour = "0" + (i - 24) + ":00";
            } else if (i < 10) {
                hour = "0" + (i) + ":00";
            } else {
                hour = i + ":00";
            }
            paint.setColor(Color.parseColor("#999999"));
            // Each label starts 15 dp left of its tick, with its baseline at 64 dp, below the 50
            // dp white background.
            canvas.drawText(hour, startTime - ScreenUtils.dpToPx(getContext(), 15), ScreenUtils.dpToPx(getContext(), 64), paint);
        }
    }

    /**
     * Keeps the list reference itself, so later changes to that list show on the next redraw; null
     * removes the period blocks.
     */
    public void setTimeTableData(List<PeriodTime> periods) {
        this.periods = periods;
        invalidate();
    }
}
