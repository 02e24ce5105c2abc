package com.cyvozo.parents.am.zmcircle.circle.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.parents.am.zmcircle.util.ZmAppFragmentFactory;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Helpers for the circle's feed tests. */
final class CircleFeeds {

    private CircleFeeds() {
    }

    /** The circle shell keeps its tab fragments in a static map: each test's FrameActivity starts with new ones. */
    static void resetTabs() throws Exception {
        Field field = ZmAppFragmentFactory.class.getDeclaredField("fragmentHashMap");
        field.setAccessible(true);
        ((Map<?, ?>) field.get(null)).clear();
    }

    /** Waits until the list with that id holds at least count rows of data, then lays it out. */
    static RecyclerView awaitRows(Activity activity, int listId, int count) throws Exception {
        RecyclerView list = null;
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            list = activity.findViewById(listId);
            if (list != null && list.getAdapter() instanceof BaseQuickAdapter
                    && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() >= count) {
                break;
            }
            Thread.sleep(50);
        }
        layOut(list);
        return list;
    }

    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
