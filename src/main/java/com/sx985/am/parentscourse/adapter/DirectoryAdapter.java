/*
 * Lists course lessons, marking one row as playing and showing a countdown for lessons whose start
 * still lies ahead. Binding such a lesson posts, at most once at a time, a one-second delayed
 * redraw on a main-thread handler; the redraw clears the pending flag and rebinds the rows, which
 * posts the next tick only while some bound row still has time left, so ticking stops by itself
 * once every start has passed. setPlaying redraws at once, and stopDownTime cancels the pending
 * tick.
 */
package com.sx985.am.parentscourse.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sx985.am.R;
import com.sx985.am.parentscourse.bean.CourseDetailBean;
import com.zenvevio.lib.common.basecomponents.BaseRecyclerAdapter;
import com.zenvevio.lib.common.basecomponents.BaseViewHolder;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 课程目录: one row per lesson. The lesson being played is marked; a lesson whose teaching start
 * time lies ahead shows a countdown that ticks every second until {@link #stopDownTime()}.
 */
public class DirectoryAdapter extends BaseRecyclerAdapter<CourseDetailBean.LessonsVOListBean> {
    /**
     * -1 matches no position, so no row is marked until setPlaying is called.
     */
    private int playingPosition = -1;
    /**
     * Tied to the main looper so the tick's notifyDataSetChanged runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True while a tick is pending; stops several future lessons bound in one pass from each
     * posting a tick.
     */
    private boolean ticking;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Cleared before the redraw so the onBind calls it triggers can post the next tick.
            ticking = false;
            notifyDataSetChanged();
        }
    };

    public DirectoryAdapter(Context context, ArrayList<CourseDetailBean.LessonsVOListBean> mDatas) {
        super(context, mDatas);
    }

    /** Marks the row at position as the one being played. */
    public void setPlaying(int position) {
        playingPosition = position;
        notifyDataSetChanged();
    }

    /** Stops the countdown (the screen is going away). */
    public void stopDownTime() {
        // Only onBind posts a new tick, so removing the pending one ends the loop; a later bind of
        // a future lesson starts it again.
        handler.removeCallbacks(tick);
        ticking = false;
    }

    @Override
    public int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    protected BaseViewHolder onCreate(ViewGroup parent, int viewType) {
        return new DirectoryHolder(inflater.inflate(R.layout.item_course_directory, parent, false));
    }

    @Override
    protected void onBind(BaseViewHolder viewHolder, int realPosition, int itemViewType) {
        CourseDetailBean.LessonsVOListBean bean = mDatas.get(realPosition);
        DirectoryHolder holder = (DirectoryHolder) viewHolder;
        // Compared against the real data position, so the mark follows the lesson index passed to
        // setPlaying.
        boolean playing = realPosition == playingPosition;
        holder.tvTitle.setText(bean.getLessonTopic());
        holder.tvTitle.setSelected(playing);
        holder.imgPlaying.setVisibility(playing ? View.VISIBLE : View.GONE);

        // Example: a lesson starting 90 s from now gives left 90000 and shows 距开课 00:01:30; once
        // the start passes, left is zero or negative and the label is hidden.
        long left = bean.getTeachingStartTime() - System.currentTimeMillis();
        if (left > 0) {
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText("距开课 " + formatLeft(left));
            // Only the first future row in a pass posts; the rest see ticking already set.
            if (!ticking) {
                ticking = true;
                handler.postDelayed(tick, 1000);
            }
        } else {
            holder.tvTime.setVisibility(View.GONE);
        }
    }

    /** Remaining time as "[d天 ]HH:mm:ss", e.g. 90061000 ms gives "1天 01:01:01". */
    private static String formatLeft(long millis) {
        // Integer division drops leftover milliseconds, so 1999 ms shows as 00:00:01.
        long seconds = millis / 1000;
        long days = seconds / 86400;
        // Hours take seconds % 86400 so they stay under 24 once days are split off; for 3725 s
        // this gives 01:02:05.
        String hms = String.format(Locale.US, "%02d:%02d:%02d", (seconds % 86400) / 3600, (seconds % 3600) / 60, seconds % 60);
        return days > 0 ? days + "天 " + hms : hms;
    }

    class DirectoryHolder extends BaseViewHolder {
        TextView tvTitle;
        TextView tvTime;
        ImageView imgPlaying;

        DirectoryHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_directory_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_directory_time);
            imgPlaying = (ImageView) itemView.findViewById(R.id.img_directory_playing);
        }
    }
}
