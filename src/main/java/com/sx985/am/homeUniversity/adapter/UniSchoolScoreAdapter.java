/*
 * Fills one row of a university's score table by level: the level, the value from getMinScore
 * shown in tv_highscore, the lowest ranking, and the planned and admitted counts.
 */
package com.sx985.am.homeUniversity.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.homeUniversity.bean.SchoolExamineesBean;
import com.zenvevio.lib.common.base.adapter.SxBaseQuickAdapter;

import java.util.List;

/**
 * 大学的分数
 */
public class UniSchoolScoreAdapter extends SxBaseQuickAdapter<SchoolExamineesBean, BaseViewHolder> {
    public UniSchoolScoreAdapter(int layoutResId, @Nullable List<SchoolExamineesBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, SchoolExamineesBean item) {

        // Numbers are joined with an empty string so that setText gets text rather than an int it
        // would read as a string resource id.
        helper.setText(R.id.tv_level,item.getLevel())
                .setText(R.id.tv_highscore, item.getMinScore() + "")
                .setText(R.id.tv_lowrank, item.getMinRanking() + "")
                .setText(R.id.tv_plan, item.getNumPlan() + "")
                .setText(R.id.tv_achive, item.getNumArchive() + "");

    }
}
