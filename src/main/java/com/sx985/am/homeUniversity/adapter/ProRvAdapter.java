/*
 * Binds each college entry to a row showing its college name. The item's own selected flag picks
 * one background and text color pair for the selected row and another pair for the rest.
 */
package com.sx985.am.homeUniversity.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.homeUniversity.bean.UniProfessionBean;
import com.zenvevio.lib.common.base.adapter.SxBaseQuickAdapter;

import java.util.List;

public class ProRvAdapter extends SxBaseQuickAdapter<UniProfessionBean, BaseViewHolder> {
    /**
     * Position held for callers, starting at 0. Binding reads only each item's flag, so the
     * selection must be changed on the items themselves.
     */
    private int selectedPos = 0;

    public ProRvAdapter(int layoutResId, @Nullable List<UniProfessionBean> data) {
        super(layoutResId, data);
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    @Override
    protected void convert(BaseViewHolder helper, UniProfessionBean item) {

        // Both branches set both the background and the text color, because a recycled row would
        // otherwise keep the previous item's look.
        if (item.isbSelected()) {
            helper.setBackgroundColor(R.id.item_view, Color.parseColor("#ffffff"));
            helper.setTextColor(R.id.sort_text, Color.parseColor("#68BD1A"));
        } else {
            helper.setTextColor(R.id.sort_text, Color.parseColor("#222222"));
            helper.setBackgroundColor(R.id.item_view, Color.parseColor("#F5F5F5"));
        }
        helper.setText(R.id.sort_text, item.getCollegeName());
    }
}
