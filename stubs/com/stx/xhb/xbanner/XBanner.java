// Stand-in for XBanner (com.stx.xhb.xbanner, not served by any registry here): only the members
// this project calls. An endless ViewPager: each page is inflated from the layout given to
// setBannerData and filled by the caller's XBannerAdapter; it advances every autoPlayTime ms while
// auto-play runs (paused while touched), and a tap reports the entry and its position.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;
import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XBanner extends FrameLayout {

    /** Fills the view of one page. */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    /** Virtual page count that makes the pager endless for more than one entry. */
    private static final int LOOP_COUNT = 10000;
    private static final float MIN_SCALE = 0.85f;

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<SimpleBannerInfo> models = new ArrayList<>();
    private int layoutResId;
    private XBannerAdapter adapter;
    /** Pages currently made by the pager, with the entry each one shows. */
    private final Map<View, Integer> livePages = new HashMap<>();
    private OnItemClickListener onItemClickListener;
    private int autoPlayTime = 5000;
    private boolean isAutoPlay = true;
    private boolean isPlaying;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (isPlaying && models.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                handler.postDelayed(this, autoPlayTime);
            }
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Interval between pages in ms (the library's name keeps its spelling). */
    public void setAutoPalyTime(int autoPlayTime) {
        this.autoPlayTime = autoPlayTime;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        isAutoPlay = autoPlayAble;
        if (!autoPlayAble) {
            stopAutoPlay();
        }
    }

    public void startAutoPlay() {
        stopAutoPlay();
        if (isAutoPlay) {
            isPlaying = true;
            handler.postDelayed(autoPlayTask, autoPlayTime);
        }
    }

    public void stopAutoPlay() {
        isPlaying = false;
        handler.removeCallbacks(autoPlayTask);
    }

    /** Shows one page per entry, each inflated from layoutResId. */
    public void setBannerData(@LayoutRes int layoutResId, List<? extends SimpleBannerInfo> models) {
        this.layoutResId = layoutResId;
        this.models.clear();
        livePages.clear();
        if (models != null) {
            this.models.addAll(models);
        }
        viewPager.setAdapter(new XBannerPageAdapter());
        int count = this.models.size();
        if (count > 1) {
            // Start in the middle of the virtual pages, on entry 0.
            int middle = LOOP_COUNT / 2;
            viewPager.setCurrentItem(middle - middle % count, false);
        }
    }

    /** Sets the adapter that fills the pages; pages already made are filled now. */
    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
        for (Map.Entry<View, Integer> page : livePages.entrySet()) {
            int position = page.getValue();
            adapter.loadBanner(this, models.get(position), page.getKey(), position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setPageTransformer(Transformer transformer) {
        if (transformer == Transformer.Scale) {
            viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    float scale = position < -1 || position > 1
                            ? MIN_SCALE : Math.max(MIN_SCALE, 1 - Math.abs(position));
                    page.setScaleY(scale);
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(autoPlayTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isPlaying) {
            handler.removeCallbacks(autoPlayTask);
            handler.postDelayed(autoPlayTask, autoPlayTime);
        }
        return super.dispatchTouchEvent(ev);
    }

    private class XBannerPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return models.size() > 1 ? LOOP_COUNT : models.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int pagePosition) {
            final int position = pagePosition % models.size();
            final View page = LayoutInflater.from(getContext()).inflate(layoutResId, container, false);
            livePages.put(page, position);
            if (adapter != null) {
                adapter.loadBanner(XBanner.this, models.get(position), page, position);
            }
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(XBanner.this, models.get(position), page, position);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            livePages.remove(object);
        }
    }
}
