/*
 * Binds ad rows (view type 200) with the info_ad_item layout, loading the first ad material's icon
 * into iv_ad with Glide.
 */
package com.sx985.am.homepage;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.sx985.am.R;
import com.sx985.am.homepage.model.TopTopic;

public class ItemAdProvider extends BaseItemProvider<TopTopic, BaseViewHolder> {
    @Override
    public int viewType() {
        return 200;
    }

    @Override
    public int layout() {
        return R.layout.info_ad_item;
    }

    @Override
    public void convert(BaseViewHolder helper, TopTopic data, int position) {
        // get(0) relies on the adapters routing a topic here only when getAdMaterials has an
        // entry; the default picture shows while loading and on failure.
        Glide.with(mContext)
                .load(data.getAdMaterials().get(0).getAdIconUrl())
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.mipmap.whole_defect_picture)
                .error(R.mipmap.whole_defect_picture)
                .into((ImageView) helper.getView(R.id.iv_ad));
    }
}
