/*
 * Binds service menu entries into cells that are each one fifth of the screen wide, loading the
 * icon from its URL and setting the name.
 */
package com.sx985.am.homepage.adpater;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.homepage.model.ServiceMenuBean;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;
import com.zenvevio.lib.common.glide.ImageLoader;

import java.util.List;

/**
 * 首页服务
 */
public class HomePageServiceAdapter extends BaseQuickAdapter<ServiceMenuBean, BaseViewHolder> {

    @Override
    protected void convert(final BaseViewHolder helper, ServiceMenuBean item) {
        int devicewidth = ScreenUtils.getScreenWidth(mContext);
        // The value is used as a width: a 1080px screen gives 216px per cell, so five cells span
        // the full screen.
        int deviceheight = devicewidth / 5;
        helper.itemView.getLayoutParams().width = deviceheight;
        ImageLoader.displayImageByUrl(mContext, item.getIcon_url(), (ImageView) helper.getView(R.id.item_img));
        helper.setText(R.id.item_name, item.getName());
    }

    /**
     * The list may be null, as the annotation marks.
     */
    public HomePageServiceAdapter(int layoutResId, @Nullable List<ServiceMenuBean> data) {
        super(layoutResId, data);
    }

}
