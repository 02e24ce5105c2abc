/*
 * Binds one followed school per row: the name, the feature text, a follow button styled by follow
 * status, and a logo loaded by Glide. The follow button is registered for child clicks, which
 * SchoolFollowActivity handles by sending the follow request.
 */
package com.sx985.am.usercenter.follow.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.usercenter.follow.bean.FollowSchoolBean;
import com.zenvevio.lib.common.base.adapter.SxBaseQuickAdapter;
import com.zenvevio.lib.common.baseUtils.ImagePrexUtil;

import java.util.List;

/**
 * ================================================
 *  兴趣-关注学校
 * ================================================
 */

public class SchoolFollowAdapter extends SxBaseQuickAdapter<FollowSchoolBean.ListBean, BaseViewHolder> {

    /**
     * data may be null; SchoolFollowActivity passes null and supplies rows later through
     * setNewData.
     */
    public SchoolFollowAdapter(int layoutResId, @Nullable List<FollowSchoolBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, FollowSchoolBean.ListBean item) {

        helper.setText(R.id.tv_uni_name, item.getAcademyName())
                .setText(R.id.tv_uni_introduce, item.getFeature()).addOnClickListener(R.id.tv_follow);
        // 区分关注状态
        if(item.getFollowStatus()==1){
            // Status 1 is drawn as not followed (+关注, main colour) and any other value as followed
            // (已关注, grey), the reverse of ProfessorFollowAdapter. SchoolFollowActivity's toggle
            // and toasts rely on this meaning, so both must change together.
            helper.setBackgroundRes(R.id.tv_follow,R.drawable.bg_attention_false)
                    .setText(R.id.tv_follow,"+关注")
                    .setTextColor(R.id.tv_follow, mContext.getResources().getColor(R.color.main_color));
        }else{
            helper.setBackgroundRes(R.id.tv_follow,R.drawable.bg_attention_true)
                    .setText(R.id.tv_follow,"已关注")
                    .setTextColor(R.id.tv_follow, Color.parseColor("#BBBBBB"));
        }
        // The target is the ImageView itself, so Glide ties the request to the view and shows
        // the placeholder and error drawables.
        Glide.with(mContext).load(ImagePrexUtil.ImageUrl(item.getIcon()))
                .placeholder(R.mipmap.whole_defect_recent_picture)
                .error(R.mipmap.whole_defect_recent_picture)
                .into((ImageView) helper.getView(R.id.img_uni_logo));
        helper.addOnClickListener(R.id.tv_follow);

    }

}
