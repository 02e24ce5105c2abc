/*
 * Binds TopTopic rows of two kinds, chosen by the holder's item view type. Type 1 loads the first
 * ad material's icon, and type 0 fills cover, title, labels and read count. Images load through
 * Glide with one placeholder for both loading and failure, and with full disk caching. The
 * pageSize given to the constructor is passed on to the base adapter's setPageSize.
 */
package com.sx985.am.information.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.homepage.model.AdMaterial;
import com.sx985.am.homepage.model.TopTopic;
import com.sx985.am.utils.AddLabelUtils;
import com.zenvevio.lib.common.base.adapter.SxBaseQuickAdapter;

import java.util.List;

public class InformationAdapter extends SxBaseQuickAdapter<TopTopic, BaseViewHolder> {

    private Context context;

    protected InformationAdapter() {
        super(0);
    }

    public InformationAdapter(Context context, List<TopTopic> data, int pageSize) {
        super(0, data);
        // The context is kept for Glide requests and for building label views.
        this.context = context;
        setPageSize(pageSize);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopTopic item) {
        // A view type other than 0 or 1 matches neither branch and leaves the row unbound.
        if (helper.getItemViewType() == 1) {
            ImageView imageView = helper.getView(R.id.iv_ad);
            // Requires type 1 rows to carry a non-empty ad list; element 0 is cast to AdMaterial
            // and its icon URL loaded.
            Glide.with(context).load(((AdMaterial) item.getAdMaterials().get(0)).getAdIconUrl()).
                    placeholder(R.mipmap.whole_defect_picture)  // 设置占位图
                    .error(R.mipmap.whole_defect_picture)  // 设置加载错误的占位图
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);

        } else if (helper.getItemViewType() == 0) {
            ImageView icon = helper.getView(R.id.img_icon);
            Glide.with(context).load(item.getCover()).
                    placeholder(R.mipmap.whole_defect_picture)  // 设置占位图
                    .error(R.mipmap.whole_defect_picture)  // 设置加载错误的占位图
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(icon);

            TextView title = helper.getView(R.id.txt_title);
            title.setText(item.getTitle());

            LinearLayout categoryContainer = helper.getView(R.id.ll_label_container);
            // AddLabelUtils lays out the topic's label names inside ll_label_container, using
            // fixed styling arguments.
            AddLabelUtils.addLabel(context, categoryContainer, item.getLabelNameArr(), 4.0F, 12, 212, R.drawable.corners_rectangle_e6e6e6_2, 3, R.color.homepage_text_more_color);

            TextView readNum = helper.getView(R.id.txt_readnum);
            readNum.setText(item.getViewCount());
        }
    }
}
