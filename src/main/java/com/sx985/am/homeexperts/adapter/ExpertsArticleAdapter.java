/*
 * Binds one article row per ParentTopic: the cover goes into news_img through Glide with a default
 * picture while loading or on error, the title is shown, the topic's label names are joined into
 * one info line, and the ad marker is hidden. Rows are recycled, so every view touched here is set
 * again on each bind.
 */
package com.sx985.am.homeexperts.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.homeexperts.model.ExpertsArticleModel;
import com.zenvevio.lib.common.base.adapter.SxBaseQuickAdapter;
import com.zenvevio.lib.common.glide.GlideRoundTransform;

public class ExpertsArticleAdapter extends SxBaseQuickAdapter<ExpertsArticleModel.ParentTopic, BaseViewHolder> {


    public ExpertsArticleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpertsArticleModel.ParentTopic item) {
        ImageView icon = helper.getView(R.id.news_img);

        Glide.with(mContext).load(item.getCover()).placeholder(R.mipmap.whole_defect_picture).error(R.mipmap.whole_defect_picture)
                .centerCrop().bitmapTransform(new GlideRoundTransform(mContext, 4)).diskCacheStrategy(DiskCacheStrategy.ALL).into(icon);

        helper.setText(R.id.news_title, item.getTitle());
        StringBuilder stringBuilder = new StringBuilder();

        // The separator goes only between labels, never after the last one: ["A","B","C"] gives "A
        // · B · C", one label gives just that label, and an empty list gives an empty line.
        if (item.getLabelNameArr() != null) {
            for (int i = 0; i < item.getLabelNameArr().size(); i++) {
                if (i < (item.getLabelNameArr().size() - 1)) {
                    stringBuilder.append(item.getLabelNameArr().get(i) + " · ");
                } else {
                    stringBuilder.append(item.getLabelNameArr().get(i));
                }
            }
            helper.setText(R.id.news_info, stringBuilder);
        } else {
            // A null list still clears the text, so a recycled row does not keep the previous
            // topic's labels.
            helper.setText(R.id.news_info, "");
        }

        helper.setGone(R.id.news_ad_tv, false);
    }
}
