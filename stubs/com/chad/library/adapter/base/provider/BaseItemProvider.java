// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (com.github.CymChad, not served by any registry
// here): only the members this project calls, built on the support library's RecyclerView.
package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

/** Binds the rows of one view type of a MultipleItemRvAdapter. */
public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    /** Context of the row being bound (set before each convert). */
    public Context mContext;

    /** The view type this provider binds; must match the adapter's getViewType. */
    public abstract int viewType();

    /** Row layout for this view type. */
    public abstract int layout();

    public abstract void convert(V helper, T data, int position);
}
