/*
 * Binds each professor entry into a row showing a round avatar, the name and a follower count. The
 * avatar is loaded through ImageLoader, with the default head image passed for both fallback
 * images.
 */
package com.sx985.am.parentscourse.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.commonview.CircleImageView;
import com.sx985.am.parentscourse.bean.SpecialCourseAllBean;
import com.zenvevio.lib.common.glide.ImageLoader;

import java.util.List;

public class ExpertsPressionalAdapterNew extends BaseQuickAdapter<SpecialCourseAllBean.ProfessorsBean, BaseViewHolder> {
    public ExpertsPressionalAdapterNew(int layoutResId, @Nullable List<SpecialCourseAllBean.ProfessorsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialCourseAllBean.ProfessorsBean item) {
        CircleImageView ivProfessionHead = helper.getView(R.id.iv_profession_head);
        TextView tvProfessionName = helper.getView(R.id.tv_profession_name);
        TextView tvPeopleollow = helper.getView(R.id.tv_people_follow);
        //头像
        ImageLoader.displayImageByUrl(mContext, item.getAvatar(), ivProfessionHead, R.mipmap.me_head_default, R.mipmap.me_head_default);
        tvProfessionName.setText(item.getName());
        // Appends the fixed suffix to the raw count, so 25 fans reads "25人 关注". Large counts are
        // not abbreviated.
        tvPeopleollow.setText(item.getFansCount() + "人 关注");

    }
}
