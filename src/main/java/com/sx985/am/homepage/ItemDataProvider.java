/*
 * Binds regular news rows (view type 100): a cover image with rounded corners, the title, the
 * labels joined into one line, and an ad tag shown or hidden by isAd.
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

public class ItemDataProvider extends BaseItemProvider<TopTopic, BaseViewHolder> {
    @Override
    public int viewType() {
        return 100;
    }

    @Override
    public int layout() {
        return R.layout.item_homepage_news;
    }

    @Override
    public void convert(BaseViewHolder helper, TopTopic data, int position) {
        // Corners are rounded by 4dp converted to pixels, with no margin; RESULT caches the
        // transformed image on disk.
        Glide.with(mContext)
                .load(data.getCover())
                .dontAnimate()

                .bitmapTransform(new RoundedCornersTransformation(mContext,
                        ScreenUtils.dip2px(mContext, 4), 0))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.mipmap.whole_defect_picture)
                .error(R.mipmap.whole_defect_picture)
                .into((ImageView) helper.getView(R.id.news_img));
        helper.setText(R.id.news_title, data.getTitle());
        // Labels are joined with " · " between them: [A, B, C] gives "A · B · C", a single label
        // gives just that label, and an empty list gives an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        if (data.getLabelNameArr() != null) {
            for (int i = 0; i < data.getLabelNameArr().size(); i++) {
                if (i < data.getLabelNameArr().size() - 1) {
                    stringBuilder.append(data.getLabelNameArr().get(i) + " · ");
                } else {
                    stringBuilder.append(data.getLabelNameArr().get(i));
                }
            }
            helper.setText(R.id.news_info, stringBuilder);
        } else {
            // Clearing the text matters because rows are recycled and could otherwise keep an
            // earlier topic's labels.
            helper.setText(R.id.news_info, "");
        }
        // setGone(id, false) hides the tag, so an isAd of 0 hides it and any other value shows it.
        if (data.getIsAd() == 0) {
            helper.setGone(R.id.news_ad_tv, false);
        } else {
            helper.setGone(R.id.news_ad_tv, true);
        }
    }
}
