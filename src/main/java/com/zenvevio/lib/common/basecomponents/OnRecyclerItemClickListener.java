package com.zenvevio.lib.common.basecomponents;

/**
 * Row click callback of BaseRecyclerAdapter. position is the index in the adapter's data, not
 * counting the header.
 */
public interface OnRecyclerItemClickListener {

    void setOnRecyclerItemClick(BaseViewHolder holder, BaseRecyclerAdapter adapter, int position);
}
