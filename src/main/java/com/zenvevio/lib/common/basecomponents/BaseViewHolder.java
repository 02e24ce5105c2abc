package com.zenvevio.lib.common.basecomponents;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder type of BaseRecyclerAdapter; subclasses add their own view fields.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
