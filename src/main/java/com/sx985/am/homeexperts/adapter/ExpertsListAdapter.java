/*
 * Binds one expert card per item. It shows the name, the agency and title joined by "·", the fan,
 * answer and article counts as strings, and the intro after a "简介: " prefix. The avatar is loaded
 * as a bitmap, with a default picture while loading or on error.
 */
package com.sx985.am.homeexperts.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.homeexperts.model.ExpertsListBean;
import com.zenvevio.lib.common.base.adapter.SxBaseQuickAdapter;

import java.util.List;

public class ExpertsListAdapter extends SxBaseQuickAdapter<ExpertsListBean.ProfessorPageBean.ListBean, BaseViewHolder> {

    public ExpertsListAdapter(int layoutResId, @Nullable List<ExpertsListBean.ProfessorPageBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpertsListBean.ProfessorPageBean.ListBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_profession, item.getAgencyName() + "·" + item.getTitle());
        // Each count is concatenated with "" so setText gets text; a bare int would be taken as a
        // string resource id.
        helper.setText(R.id.tv_fansNum, item.getFansCount() + "");
        helper.setText(R.id.tv_answerNum, item.getAnswerCount() + "");
        helper.setText(R.id.tv_articleNum, item.getArticleCount() + "");
        helper.setText( R.id.tv_experts_introduce,"简介: "+item.getIntro());

        Glide.with(mContext).load(item.getAvatar()).asBitmap().placeholder(R.mipmap.whole_defect_recent_picture)
                .error(R.mipmap.whole_defect_recent_picture).into((ImageView) helper.getView(R.id.iv_expetrs_heard));

        // This only registers tv_to_ask as a child view. Taps on it reach whatever
        // item-child-click listener the owner sets on the adapter, together with this row's
        // position.
        helper.addOnClickListener(R.id.tv_to_ask);
    }
}
