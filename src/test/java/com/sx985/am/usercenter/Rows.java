package com.sx985.am.usercenter;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Test help: stand-in server rows and the rows a screen's list shows. */
public final class Rows {

    private Rows() {
    }

    public static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    /** The data of a list whose adapter is a BaseQuickAdapter (empty while it has none). */
    @SuppressWarnings("unchecked")
    public static <T> List<T> shown(RecyclerView list) {
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }
}
