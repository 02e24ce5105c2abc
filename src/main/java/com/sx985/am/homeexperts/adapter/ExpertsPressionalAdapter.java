/*
 * Binds a compact professor entry: a round avatar, the name, and the fan count followed by "人 关注".
 * Unlike the other adapters, it extends BaseQuickAdapter directly and keeps its own Context from
 * the constructor for the image loader.
 */
package com.sx985.am.homeexperts.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.commonview.CircleImageView;
import com.sx985.am.homeexperts.model.ExpertsPageModel;
import com.zenvevio.lib.common.glide.ImageLoader;

import java.util.List;

public class ExpertsPressionalAdapter extends BaseQuickAdapter<ExpertsPageModel.ProfessorsBean, BaseViewHolder> {

    /**
     * Supplied by the caller and used only to load avatars in convert.
     */
    private Context context;

    public ExpertsPressionalAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<ExpertsPageModel.ProfessorsBean> professors) {
        super(layoutResId, professors);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpertsPageModel.ProfessorsBean item) {
        CircleImageView ivProfessionHead = (CircleImageView) helper.getView(R.id.iv_profession_head);
        TextView tvProfessionName = (TextView) helper.getView(R.id.tv_profession_name);
        TextView tvPeopleollow = (TextView) helper.getView(R.id.tv_people_follow);

        ImageLoader.displayImageByUrl(context, item.getAvatar(), ivProfessionHead, R.mipmap.me_head_default, R.mipmap.me_head_default);
        tvProfessionName.setText(item.getName());
        // The count is concatenated into text; passing a bare int to setText would be read as a
        // string resource id.
        tvPeopleollow.setText(item.getFansCount() + "人 关注");
    }
}
