/*
 * Binds an expert row. It shows the name, the fan, answer and course counts each after its
 * string-resource label, and a subtitle of agency and title. A follow button is styled by follow
 * status, and the avatar is loaded. Rows are recycled, so both branches of each choice set every
 * property they touch.
 */
package com.sx985.am.homeexperts.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.homeexperts.model.ExpertsListNewBean;
import com.zenvevio.lib.common.base.adapter.SxBaseQuickAdapter;
import com.zenvevio.lib.common.glide.ImageLoader;

import java.util.List;

public class ExpertsListNewAdapter extends SxBaseQuickAdapter<ExpertsListNewBean.ProfessorPageBean.ListBean, BaseViewHolder> {


    public ExpertsListNewAdapter(int layoutResId, @Nullable List<ExpertsListNewBean.ProfessorPageBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpertsListNewBean.ProfessorPageBean.ListBean item) {
        helper.setText(R.id.pro_name_tv, item.getName());
        helper.setText(R.id.pro_fans_tv, mContext.getResources().getString(R.string.pro_fans) + item.getFansCount())
                .setText(R.id.pro_ans_tv, mContext.getResources().getString(R.string.pro_ans) + item.getAnswerCount())
                .setText(R.id.pro_art_tv, mContext.getResources().getString(R.string.pro_course) + item.getCourseCount())
                .setText(R.id.title_tv, item.getAgencyName() + " · " + item.getTitle());

        // Only status 1 counts as followed and gets the grey "已关注" style. Any other value,
        // including 0 or unknown codes, gets the "+关注" style in the main colour.
        if (item.getFollowStatus() == 1) {
            helper.setBackgroundRes(R.id.tv_follow, R.drawable.bg_attention_true).setText(R.id.tv_follow, "已关注")
                    .setTextColor(R.id.tv_follow, Color.parseColor("#BBBBBB"));

        } else {
            helper.setBackgroundRes(R.id.tv_follow, R.drawable.bg_attention_false).setText(R.id.tv_follow, "+关注")
                    .setTextColor(R.id.tv_follow, mContext.getResources().getColor(R.color.main_color));
        }

        ImageView imageViewHead = helper.getView(R.id.pro_avatar);
        // A null or empty URL skips the loader and sets the default head image directly. The
        // loader and its placeholder and error images are used only for a non-empty URL.
        if (item.getAvatar() != null && item.getAvatar().length() != 0) {
            ImageLoader.displayImageByUrl(mContext, item.getAvatar(), imageViewHead, R.mipmap.icon_picker_photo_placeholder,
                    R.mipmap.icon_picker_photo_placeholder);
        } else {
            imageViewHead.setImageResource(R.mipmap.default_head_image);
        }

        // Follow taps are not handled here; they go to the adapter's item-child-click listener.
        helper.addOnClickListener(R.id.tv_follow);

    }
}
