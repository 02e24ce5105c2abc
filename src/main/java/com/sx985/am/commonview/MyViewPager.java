package com.sx985.am.commonview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * ViewPager of the guide screens. It keeps the page object of each position (setObjectForPosition)
 * so a PagerAdapter can find the page's view again (findViewFromObject) when it is destroyed.
 * Standard is the only transition effect: pages slide without any extra transform.
 */
public class MyViewPager extends ViewPager {

    public enum TransitionEffect {
        Standard
    }

    private final HashMap<Integer, Object> mObjs = new HashMap<>();

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Standard: pages slide without a page transformer.
     */
    public void setTransitionEffect(TransitionEffect effect) {
        setPageTransformer(false, null);
    }

    public void setObjectForPosition(Object obj, int position) {
        mObjs.put(position, obj);
    }

    /**
     * The child view the adapter recognises as the object stored for position, or null.
     */
    public View findViewFromObject(int position) {
        Object o = mObjs.get(position);
        PagerAdapter adapter = getAdapter();
        if (o == null || adapter == null) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (adapter.isViewFromObject(v, o)) {
                return v;
            }
        }
        return null;
    }
}
