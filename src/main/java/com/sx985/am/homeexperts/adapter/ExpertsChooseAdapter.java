/*
 * Shows each expert choice as a row holding the name, with a subtitle made of the agency name and
 * title joined by " · ".
 */
package com.sx985.am.homeexperts.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.homeexperts.model.ExpertChooseBean;
import com.zenvevio.lib.common.base.adapter.SxBaseQuickAdapter;

import java.util.List;

public class ExpertsChooseAdapter extends SxBaseQuickAdapter<ExpertChooseBean.ListBean, BaseViewHolder> {

    /**
     * The list passed here becomes the adapter's data, and convert binds rows from it.
     */
    public ExpertsChooseAdapter(int layoutResId, @Nullable List<ExpertChooseBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpertChooseBean.ListBean item) {
        helper.setText(R.id.tv_expert_name,item.getName())
                .setText(R.id.tv_expert_title,
                        item.getAgencyName()+" · "+ item.getTitle());
    }
}
