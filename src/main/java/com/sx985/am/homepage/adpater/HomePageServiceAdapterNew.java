/*
 * Fills each cell of the home page's service menu from a ServiceMenuBeanNew: the icon is loaded
 * from its URL into item_img and the name is set on item_name. The layout id given to the
 * constructor must contain both views.
 */
package com.sx985.am.homepage.adpater;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.homepage.model.ServiceMenuBeanNew;
import com.zenvevio.lib.common.glide.ImageLoader;

import java.util.List;

/**
 * 新首页服务菜单（四列网格）
 */
public class HomePageServiceAdapterNew extends BaseQuickAdapter<ServiceMenuBeanNew, BaseViewHolder> {

    public HomePageServiceAdapterNew(int layoutResId, @Nullable List<ServiceMenuBeanNew> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceMenuBeanNew item) {
        // The helper finds the view by id inside the cell, so a layout without item_img would
        // leave nothing to load the icon into.
        ImageLoader.displayImageByUrl(mContext, item.getIconUrl(), (ImageView) helper.getView(R.id.item_img));
        helper.setText(R.id.item_name, item.getName());
    }
}
