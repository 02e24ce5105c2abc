/*
 * A pull-to-refresh header for a SmartRefreshLayout that shows a playing GIF while the user drags
 * or a refresh is open, and a text view once it finishes. Layout state changes switch between the
 * two views. The caller reports the outcome through onLoadState, which shows success or failure
 * text and, after resultTime ms, finishes the refresh and installs a newly built header. onMoving
 * also installs a new header whenever the offset falls back to zero. Because of this, each pull
 * starts from a freshly inflated view instead of resetting this one. The header must be given the
 * same layout it is placed in, since it calls back into that layout.
 */
package com.sx985.am.utils.refresh;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cunoraz.gifview.library.GifView;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.sx985.am.R;

/**
 * 刷新头部
 */

public class MyRefreshHeader extends RelativeLayout implements RefreshHeader {
    private GifView gifView;
    private TextView tvLoading;
    /**
     * Bound to the looper of the thread that builds the header; it delays the finish in
     * onLoadState.
     */
    private Handler handler = new Handler();
    //是否结束刷新
    private boolean isFinish = false;
    /**
     * The number of milliseconds the result text stays visible in onLoadState; it goes back to
     * 1000 after each use.
     */
    private int resultTime = 1000;
    /**
     * The owning layout, used to finish the refresh and to swap in replacement headers.
     */
    private RefreshLayout smartRefreshLayout;
    //上一次的下拉偏移量
    private int agoOffset = 0;

    /**
     * Inflates at once, so the child views exist before any layout callback arrives.
     */
    public MyRefreshHeader(Context context, RefreshLayout smartRefreshLayout) {
        super(context);
        this.smartRefreshLayout = smartRefreshLayout;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated children directly to this RelativeLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_refresh_layout, this);
        tvLoading = view.findViewById(R.id.tv_loading);
        gifView = view.findViewById(R.id.gif_view);
        // Stays paused until a dragging or opening state plays it.
        gifView.pause();
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate style, so the header slides in together with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    /**
     * Theme colors from the layout are ignored.
     */
    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        //偏移量未增大且已回到0时，换上新的刷新头部
        if (offset <= agoOffset) {
            // For example, offsets 80, 30, 0 swap in a new header on the last call, and the new
            // instance starts with agoOffset 0.
            if (offset == 0) {
                // The replacement discards this view's state, so the result text set by
                // onLoadState does not carry into the next pull.
                smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(getContext(), smartRefreshLayout));
            }
        }
        //记录本次偏移量
        agoOffset = offset;
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        gifView.pause();
        gifView.setVisibility(GONE);
        tvLoading.setVisibility(VISIBLE);
        //标记刷新结束
        isFinish = true;
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drags are not tracked, so onHorizontalDrag does nothing.
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Dragging below or past the release threshold, and the opening phase, all show the same
        // playing GIF.
        if (newState.isDragging && !newState.isReleaseToOpening) {
            //设置动画，展示gifView，隐藏tv
            gifView.play();
            gifView.setVisibility(VISIBLE);
            tvLoading.setVisibility(GONE);
        }
        if (newState.isDragging && newState.isReleaseToOpening) {
            //设置动画，展示gifView，隐藏tv
            gifView.play();
            gifView.setVisibility(VISIBLE);
            tvLoading.setVisibility(GONE);
        }
        if (newState.isOpening) {
            //设置动画，展示gifView，隐藏tv
            gifView.play();
            gifView.setVisibility(VISIBLE);
            tvLoading.setVisibility(GONE);
        }

        //当新状态完成时
        if (newState.isFinishing) {
            // Shows the text view, which onLoadState may already have set to the result message.
            gifView.pause();
            gifView.setVisibility(GONE);
            tvLoading.setVisibility(VISIBLE);
            //标记刷新结束
            isFinish = true;
        }


    }

    /**
     * 结果展示时间
     *
     * @param time 毫秒
     */
    public void setResultTime(int time) {
        // Applies only to the next onLoadState call, which restores 1000 afterwards.
        resultTime = time;
    }

    /**
     * 设置加载状态
     *
     * @param isSuccess 是否成功，成功：为true显示刷新成功，失败：为false显示刷新失败
     */
    public void onLoadState(boolean isSuccess) {
        // Touches views, so it must run on the UI thread; the result text appears at once, while
        // the layout's finish waits resultTime ms.
        isFinish = true;
        tvLoading.setVisibility(VISIBLE);
        gifView.setVisibility(GONE);
        if (isSuccess) {
            tvLoading.setText(R.string.refresh_string_success);
        } else {
            tvLoading.setText(R.string.refresh_string_failure);
        }
        //结果展示resultTime毫秒后关闭刷新动画
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ending the refresh lets the layout move to its finishing state and collapse the
                // header.
                smartRefreshLayout.finishRefresh();
                //重置刷新状态
                smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(getContext(), smartRefreshLayout));
            }
        }, resultTime);

        // The delay was read when the task was posted, so this reset only affects later calls:
        // setResultTime(2000) followed by onLoadState waits 2000 ms once, and the next call waits
        // 1000.
        resultTime = 1000;

    }
}
