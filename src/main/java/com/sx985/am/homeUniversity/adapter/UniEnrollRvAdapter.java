/*
 * Fills one row of the per-major admission score table with the major name, the highest, lowest
 * and average score, the lowest ranking and the count.
 */
package com.sx985.am.homeUniversity.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.homeUniversity.bean.SchoolMajorExamBean;
import com.zenvevio.lib.common.base.adapter.SxBaseQuickAdapter;

import java.util.List;

/**
 * 各专业录取分数列表
 */
public class UniEnrollRvAdapter extends SxBaseQuickAdapter<SchoolMajorExamBean, BaseViewHolder> {
    public UniEnrollRvAdapter(int layoutResId, @Nullable List<SchoolMajorExamBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, SchoolMajorExamBean item) {

        // Each number is joined with an empty string so that setText gets text. An int on its own
        // would match the overload that takes a string resource id; for example, 650 must display
        // as "650".
        helper.setText(R.id.tv_pro, item.getMajorName())
                .setText(R.id.tv_highscore, item.getMaxScore() + "")
                .setText(R.id.tv_lowscore, item.getMinScore() + "")
                .setText(R.id.tv_averagescore, item.getAvgScore() + "")
                .setText(R.id.tv_lowlevel, item.getMinRanking() + "")
                .setText(R.id.tv_hirenum, item.getNumber() + "");

    }
}
