/*
 * Binds each university in the library list: its name, rank text, two score figures, feature text,
 * a follow button and a logo. A province read from preferences when the adapter is built decides
 * which score block is shown. Each item's type chooses how the follow button looks, and taps on
 * that button go to the adapter's child click listener.
 */
package com.sx985.am.homeUniversity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.homeUniversity.bean.UniLibraryBean;
import com.zenvevio.lib.common.base.adapter.SxBaseQuickAdapter;
import com.zenvevio.lib.common.baseUtils.ImagePrexUtil;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;

import java.util.List;

/**
 * 院校库
 */

public class UniLibraryAdapter extends SxBaseQuickAdapter<UniLibraryBean.ListBean, BaseViewHolder> {

    /**
     * True when the stored province equals 浙江. It is set once in the constructor, so a later
     * change to the preference takes effect only in a new adapter.
     */
    private boolean isUserBelongZj;

    public UniLibraryAdapter(Context context, int layoutResId, @Nullable List<UniLibraryBean.ListBean> data) {
        super(layoutResId, data);
        // When the preference is missing, the value falls back to 全国, which leaves the flag false
        // and shows the other score block.
        String userProvince = PreferencesUtils.getString(context, "userProvince", "全国");
        isUserBelongZj = userProvince.equals("浙江");
    }

    @Override
    protected void convert(BaseViewHolder helper, UniLibraryBean.ListBean item) {

        // A zero score shows the placeholder text instead of the number: arts 0 gives 暂无, while
        // arts 612 gives "612". The rank text is filled in, but its view is hidden.
        helper.setText(R.id.tv_uni_name, item.getAcademyName())
                .setVisible(R.id.school_rank_tv, false)
                .setText(R.id.school_rank_tv, "NO." + item.getRanking())
                .setText(R.id.arts_tv, item.getArts() == 0 ? "暂无" : item.getArts() + "")
                .setText(R.id.science_tv, item.getScience() == 0 ? "暂无" : item.getScience() + "")
                .setText(R.id.tv_uni_introduce, item.getFeature())
                .addOnClickListener(R.id.tv_follow);

        LinearLayout ll_wl_content = helper.getView(R.id.ll_wl_content);
        LinearLayout ll_zj_content = helper.getView(R.id.ll_zj_content);
        TextView tvZj = helper.getView(R.id.tv_zj_grade);

        // An enroll value of 0 gets the same placeholder text; any other value is shown as its
        // decimal string.
        if (item.getEnroll() == 0) {
            tvZj.setText("暂无");
        } else {
            tvZj.setText(String.valueOf(item.getEnroll()));
        }
        if (isUserBelongZj) {
            ll_zj_content.setVisibility(View.VISIBLE);
            ll_wl_content.setVisibility(View.GONE);
        } else {
            ll_zj_content.setVisibility(View.GONE);
            ll_wl_content.setVisibility(View.VISIBLE);
        }

        // Type 1 draws the not-followed button; any other type value draws the followed style.
        if (item.getType() == 1) {
            helper.setBackgroundRes(R.id.tv_follow, R.drawable.bg_attention_false).setText(R.id.tv_follow, "+关注")
                    .setTextColor(R.id.tv_follow, mContext.getResources().getColor(R.color.main_color));
        } else {
            helper.setBackgroundRes(R.id.tv_follow, R.drawable.bg_attention_true).setText(R.id.tv_follow, "已关注")
                    .setTextColor(R.id.tv_follow, Color.parseColor("#BBBBBB"));
        }

        // The same drawable serves as the placeholder while the logo loads and as the fallback
        // when loading fails.
        Glide.with(mContext).load(ImagePrexUtil.ImageUrl(item.getIcon())).placeholder(R.mipmap.whole_defect_recent_picture).error(R.mipmap.whole_defect_recent_picture).into((ImageView) helper.getView(R.id.img_uni_logo));

    }
}
