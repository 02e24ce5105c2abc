/*
 * Lets the user pick a lesson start by scrolling a horizontal list whose header is a TimeTableView
 * drawing the occupied periods. Scroll deltas accumulate into currentX. On idle the offset is
 * turned into minutes, and onTimeSelected places a window of period minutes around that point. If
 * the window overlaps a period, findAnotherGapAndMove scrolls to a free gap, and the next idle
 * runs the check again. Otherwise the listener gets the start minute. The layout must hold the
 * RecyclerView as child 0 and the ImageView as child 1, and periods must be set before a nonzero
 * period is checked.
 */
package com.sx985.am.commonview.selectTimeView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sx985.am.R;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;

import java.util.List;

public class SelectTimeForLessonView extends RelativeLayout {
    private RecyclerView recyclerView;
    /**
     * Pixels per minute with six hours filling the screen width; for example 1080 / 6 / 60 = 3,
     * with integer truncation.
     */
    private int widthPerMinute;
    /**
     * Total horizontal scroll in pixels since inflation.
     */
    private int currentX;
    /**
     * Scroll offset in minutes at the last idle; selectTime scrolls relative to it.
     */
    private int round;
    /**
     * Requested lesson length in minutes; 0 turns selection off.
     */
    private int period;
    private TimeTableView timeTableView;
    private List<PeriodTime> periods;
    private int startTime;
    private int endTime;
    /**
     * Position in periods of the first overlap found, where the gap search starts.
     */
    private int index;
    private TimeSelectListener timeSelectListener;
    private SelectTimeAdapter adapter;
    private OnScrollListener onScrollListener;
    private ImageView mImageView;

    protected SelectTimeForLessonView() {
        super(null);
    }

    public SelectTimeForLessonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setPeriods(List<PeriodTime> periods) {
        this.periods = periods;
        // Needs timeTableView, which onFinishInflate creates.
        timeTableView.setTimeTableData(periods);
    }

    public void setTimeSelectListener(TimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = (RecyclerView) getChildAt(0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The time table is added as the adapter's header, so it scrolls with the list and
        // currentX maps onto its pixels.
        adapter = new SelectTimeAdapter(R.layout.item, null);
        recyclerView.setAdapter(adapter);
        mImageView = (ImageView) getChildAt(1);

        timeTableView = new TimeTableView(getContext());
        adapter.setHeaderView(timeTableView, 0, LinearLayout.HORIZONTAL);
        initView();
    }

    private void initView() {
        int widthPixels = ScreenUtils.getOutMetrics(getContext()).widthPixels;
        widthPerMinute = widthPixels / 6 / 60;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Rounded to whole minutes, for example 1350 px / 3 = minute 450.
                        onTimeSelected(Math.round(currentX * 1.0f / widthPerMinute));
                        if (onScrollListener != null) {
                            onScrollListener.onScrollingStopped();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                currentX += dx;
                if (onScrollListener != null) {
                    onScrollListener.onScrolling();
                }
            }
        });
    }

    private void onTimeSelected(int round) {
        this.round = round;
        if (period != 0) {
            // round + 180 is half a screen to the right, and the table's minute 0 is drawn 210
            // minutes in, so round - 30 is the table minute there. The window is centred on it,
            // for example round 450 and period 60 give 390–450.
            startTime = round - 30 - period / 2;
            endTime = startTime + period;
            if (timeSelectedUnavailable()) {
                // 冲突需要找到一个和period匹配的区间
                // 才进行选中时间
                if (!findAnotherGapAndMove()) {
                    // No gap between periods is long enough.
                    Toast.makeText(getContext(), "没有时间可以开课", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (timeSelectListener != null) {
                    // Reported only for a free window; after a corrective scroll this happens on
                    // the following idle.
                    timeSelectListener.onTimeSelected(startTime);
                }
            }
        }
    }

    /**
     * Treats periods as ordered by time and looks only at gaps between neighbours. At the last
     * period it searches backwards and places the window to end at the later period's start.
     * Otherwise it searches forwards first, starting the window at the current period's end, then
     * backwards. It returns true once a scroll has started.
     */
    private boolean findAnotherGapAndMove() {
        // 最后位置可能都会找不到
        if (index == periods.size() - 1) {
            for (int i = periods.size() - 1; i >= 1; i--) {
                PeriodTime currentTime = periods.get(i);
                PeriodTime lastTime = periods.get(i - 1);
                if (currentTime.getStartMinute() - lastTime.getEndMinute() >= period) {
                    // For example periods 60–120 and 240–300 with period 90 give a 120-minute gap,
                    // so the window becomes 150–240.
                    selectTime(periods.get(i).getStartMinute() - period);
                    return true;
                }
            }
        } else {
            for (int i = index; i < periods.size() - 1; i++) {
                PeriodTime currentTime = periods.get(i);
                PeriodTime nextTime = periods.get(i + 1);
                if (nextTime.getStartMinute() - currentTime.getEndMinute() >= period) {
                    selectTime(periods.get(i).getEndMinute());
                    return true;
                }
            }
            for (int i = index; i >= 1; i--) {
                PeriodTime currentTime = periods.get(i);
                PeriodTime lastTime = periods.get(i - 1);
                if (currentTime.getStartMinute() - lastTime.getEndMinute() >= period) {
                    selectTime(periods.get(i).getStartMinute() - period);
                    return true;
                }
            }
        }
        return false;
    }

    private boolean timeSelectedUnavailable() {
        for (int i = 0; i < periods.size(); i++) {
            PeriodTime periodTime = periods.get(i);
            // Half-open overlap test: a period ending exactly at startTime does not conflict.
            if (periodTime.getStartMinute() < endTime && periodTime.getEndMinute() > startTime) {
                index = i;
                return true;
            }
        }
        return false;
    }

    // 滚动列表，使从指定时间开始的时段落在选中区域
    public void selectTime(int time) {
        // Inverts the startTime formula, so the target round is time + 30 + period / 2. For
        // example round 450, period 60 and time 150 give (30 + 30 - 450 + 150) × 3 = -720 px.
        int scrollX = (period / 2 + 30 - round + time) * widthPerMinute;
        recyclerView.smoothScrollBy(scrollX, 0);
    }


    public interface TimeSelectListener {
        void onTimeSelected(int time);
    }

    public interface OnScrollListener {
        void onScrolling();

        void onScrollingStopped();
    }
}
