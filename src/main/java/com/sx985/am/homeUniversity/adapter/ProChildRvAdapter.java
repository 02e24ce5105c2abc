/*
 * Binds each major entry of a college's list to a single text row; the entry's own selected flag
 * picks the highlight text color, and every other entry gets the default text color.
 */
package com.sx985.am.homeUniversity.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.homeUniversity.bean.UniProfessionBean;
import com.zenvevio.lib.common.base.adapter.SxBaseQuickAdapter;

import java.util.List;

public class ProChildRvAdapter extends SxBaseQuickAdapter<UniProfessionBean.AcademyMajorInfoVosBean, BaseViewHolder> {
    /**
     * Position kept for callers through the accessors below, starting at the first row (0).
     * Binding reads only each item's flag, so changing the selection means changing the items.
     */
    private int selectedPos = 0;

    public ProChildRvAdapter(int layoutResId, @Nullable List<UniProfessionBean.AcademyMajorInfoVosBean> data) {
        super(layoutResId, data);
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    @Override
    protected void convert(BaseViewHolder helper, UniProfessionBean.AcademyMajorInfoVosBean item) {

        if (item.isbSelected()) {
            helper.setTextColor(R.id.sort_text, Color.parseColor("#68BD1A"));
        } else {
            helper.setTextColor(R.id.sort_text, Color.parseColor("#222222"));
        }
        helper.setText(R.id.sort_text, item.getMajorName());
    }
}
