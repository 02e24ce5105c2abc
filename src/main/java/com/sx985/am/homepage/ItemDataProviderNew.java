/*
 * Binds a homepage list item that has a cover image into its row. The cover is loaded with rounded
 * corners, the title is set, the label names are joined into the info line, and the ad tag is
 * shown or hidden by the isAd flag. The host multi-type adapter picks this provider by the value
 * viewType returns and inflates the layout from layout(). It then calls convert once per bound
 * row, so every view the method touches must be set on each call.
 */
package com.sx985.am.homepage;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.sx985.am.R;
import com.sx985.am.homepage.model.TopTopic;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 最新的数据格式（有图）
 */
public class ItemDataProviderNew extends BaseItemProvider<TopTopic, BaseViewHolder> {

    @Override
    public int viewType() {
        // The host adapter matches items to this provider by this value, so no other provider in
        // the same adapter may return it.
        return 100;
    }

    @Override
    public int layout() {

        return R.layout.item_homepage_list_new;
    }

    @Override
    public void convert(BaseViewHolder helper, TopTopic data, int position) {
        Glide.with(mContext)
                .load(data.getCover())
                .dontAnimate()
                .bitmapTransform(new RoundedCornersTransformation(mContext, ScreenUtils.dip2px(mContext, 4.0F), 0))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.mipmap.whole_defect_picture)
                .error(R.mipmap.whole_defect_picture)
                .into((ImageView) helper.getView(R.id.news_img));
        helper.setText(R.id.news_title, data.getTitle());
        StringBuilder stringBuilder = new StringBuilder();

        // Both branches set the info text because rows are recycled; without the empty string a
        // row with no labels would keep the previous row's labels.
        if (data.getLabelNameArr() != null) {
            for (int i = 0; i < data.getLabelNameArr().size(); i++) {
                // The separator goes only between labels: ["A","B","C"] gives "A · B · C", one
                // label gives "A", and an empty list gives "".
                if (i < data.getLabelNameArr().size() - 1) {
                    stringBuilder.append(data.getLabelNameArr().get(i) + " · ");
                } else {
                    stringBuilder.append(data.getLabelNameArr().get(i));
                }
            }
            helper.setText(R.id.news_info, stringBuilder);
        } else {
            helper.setText(R.id.news_info, "");
        }
        // With this library's setGone(id, visible), false makes the view GONE, so isAd 0 hides the
        // ad tag and any other value shows it.
        if (data.getIsAd() == 0) {
            helper.setGone(R.id.news_ad_tv, false);
        } else {
            helper.setGone(R.id.news_ad_tv, true);
        }
    }
}
