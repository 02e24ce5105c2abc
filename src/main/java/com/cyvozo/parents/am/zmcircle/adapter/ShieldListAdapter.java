/*
 * Binds ShieldListBean entries to rows built from the constructor's layout id. Each row shows a
 * round avatar, with the default head picture as both placeholder and error image, and the
 * nickname.
 */
package com.cyvozo.parents.am.zmcircle.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.personal.model.ShieldListBean;
import com.zenvevio.lib.common.glide.ImageLoader;

import java.util.List;

public class ShieldListAdapter extends BaseQuickAdapter<ShieldListBean,BaseViewHolder>{


    public ShieldListAdapter(int layoutResId, @Nullable List<ShieldListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShieldListBean item) {
        // Taps on the remove icon go to the adapter's item-child click listener, so the hosting
        // screen carries out the removal.
        helper.addOnClickListener(R.id.iv_remove);

        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        ImageLoader.displayRoundAvatar(mContext,item.getAvatar(),ivAvatar,R.mipmap.default_head_image,R.mipmap.default_head_image);

        helper.setText(R.id.tv_name,item.getNickname());
    }
}
