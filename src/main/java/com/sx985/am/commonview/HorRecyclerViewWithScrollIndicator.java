/*
 * Shows a horizontally scrolling single-row list with a small indicator that slides in step with
 * the scroll. setData sizes the content from the item count, works out the ratio between list
 * scroll and indicator movement, and resets both to the start. The scroll listener then adds up
 * each horizontal delta and moves the indicator image by that total times the ratio. The adapter
 * is supplied separately through setAdapter, because setData only measures and never touches it.
 */
package com.sx985.am.commonview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sx985.am.R;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;

import java.util.List;

/**
 * 带滚动指示器的横向recyclerview
 */
public class HorRecyclerViewWithScrollIndicator<T> extends RelativeLayout {

    private Context mContext = null;

    private View view;

    private RecyclerView mTopicRecyclerView;//recyclerview用来显示内容

    RecyclerView.Adapter<RecyclerView.ViewHolder> myAdapter = null;

    private HorRecyclerViewWithScrollIndicator recyclerViewWithScrollIndicator = null;

    private RelativeLayout mIndicatorLayout;

    private ImageView mIndicatorImage;

    private int scrollMaxWidth;

    private int indicatorWidth;

    private int totalWidth;//内容的总宽度

    private int lastX;//总共在X轴滚动的距离

    private double rate = 0;

    public HorRecyclerViewWithScrollIndicator(Context context) {
        this(context, null);
    }

    public HorRecyclerViewWithScrollIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorRecyclerViewWithScrollIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        defaultInit(context);
    }

    private void defaultInit(Context context) {
        mContext = context;

        view = View.inflate(mContext, R.layout.layout_recyclerview_indicator, this);

        mIndicatorLayout = (RelativeLayout) view.findViewById(R.id.rl_indicator_layout);//指示器布局

        // Width of the indicator track; half of it is the farthest the indicator image travels.
        indicatorWidth = ScreenUtils.dip2px(mContext, 52);

        mIndicatorImage = (ImageView) view.findViewById(R.id.iv_indicator_selection);//指示器

        mTopicRecyclerView = (RecyclerView) view.findViewById(R.id.id_recyclerview_horizontal);

        mTopicRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));//横向

        mTopicRecyclerView.addOnScrollListener(scrollListener);
    }

    public void setData(List<T> mDatas) {
        measureTopicMaxWidth(mDatas);

        update();
    }

    public void measureTopicMaxWidth(List<T> mDatas) {
        // Each item is taken as one fifth of the screen width. Example: a 1080 px screen and 10
        // items give totalWidth 2160 and scrollMaxWidth 1080. If indicatorWidth is 156 px, rate is
        // 78 / 1080, about 0.072, so a full scroll moves the indicator 78 px.
        totalWidth = (ScreenUtils.getScreenWidth(mContext) / 5) * mDatas.size();
        scrollMaxWidth = totalWidth - ScreenUtils.getScreenWidth(mContext);
        // indicatorWidth / 2 is integer division done before the cast, so an odd width loses its
        // half pixel.
        rate = (double)(indicatorWidth / 2) / (double)scrollMaxWidth;
        // With five items or fewer the content fits on screen and the indicator is hidden, as it
        // is for an empty list.
        if (totalWidth > ScreenUtils.getScreenWidth(mContext) && mDatas.size() != 0) {
            mIndicatorLayout.setVisibility(View.VISIBLE);
        } else {
            mIndicatorLayout.setVisibility(View.GONE);
        }
    }

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {//横向滚动
            super.onScrolled(recyclerView, dx, dy);
            // lastX is the negated running sum of dx, so scrolling toward later items makes it
            // negative. A negative scrollX draws the image's content shifted right.
            lastX = lastX + (-dx);

            double indicatorDistance = lastX * rate;

            mIndicatorImage.setScrollX((int) indicatorDistance);

        }
    };

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.myAdapter = adapter;
        mTopicRecyclerView.setAdapter(myAdapter);
    }

    private void update() {

        // Resetting lastX and the image scroll together with scrollToPosition(0) keeps the stored
        // offset matching the list position after new data.
        lastX = 0;

        mIndicatorImage.setScrollX(lastX);

        mTopicRecyclerView.scrollToPosition(0);
    }


}
