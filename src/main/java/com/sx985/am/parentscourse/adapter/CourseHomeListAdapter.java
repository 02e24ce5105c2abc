/*
 * Binds course list entries into rows showing title, subtitle, an optional corner badge, an ad
 * label, a VIP mark, a rounded cover and a play icon. Badge, ad and VIP visibility are set in both
 * branches because row views are recycled and would otherwise keep an earlier item's state.
 */
package com.sx985.am.parentscourse.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.parentscourse.bean.CourseListBean;
import com.zenvevio.lib.common.base.adapter.SxBaseQuickAdapter;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CourseHomeListAdapter extends SxBaseQuickAdapter<CourseListBean, BaseViewHolder> {
    public CourseHomeListAdapter(int layoutResId, @Nullable List<CourseListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListBean item) {
        helper.setText(R.id.item_title, item.getCommodityName())
                .setText(R.id.item_type, item.getTitle());
        //处理下角标
        if (item.getSign() != null && !TextUtils.isEmpty(item.getSign())) {
            //有角标
            helper.setGone(R.id.item_sepcial_icon, true);
            // Each of the three known sign strings picks its own icon. A non-empty sign that
            // matches none of them leaves the badge visible with whatever image the recycled view
            // last had.
            if (item.getSign().equals("荐")) {
                helper.setImageResource(R.id.item_sepcial_icon, R.mipmap.lesson_icon_tuijian);
            } else if (item.getSign().equals("新")) {
                helper.setImageResource(R.id.item_sepcial_icon, R.mipmap.lesson_icon_xin);
            } else if (item.getSign().equals("热")) {
                helper.setImageResource(R.id.item_sepcial_icon, R.mipmap.lesson_icon_remen);
            }
        } else {
            //无角标
            helper.setGone(R.id.item_sepcial_icon, false);
        }
        if (item.isAd()) {
            helper.setGone(R.id.item_ad_tv, true);
        } else {
            helper.setGone(R.id.item_ad_tv, false);
        }
        if (item.isVip()) {
            helper.setGone(R.id.img_is_vip, true);
        } else {
            helper.setGone(R.id.img_is_vip, false);
        }
        // Only the first picture is used as the cover. With a null or empty list the placeholder
        // is shown.
        if (item.getPics() != null && item.getPics().size() > 0) {
            // Placeholder and error both use the default picture. The image is centre-cropped and
            // its corners are rounded by 4dp converted to pixels, with no margin.
            // DiskCacheStrategy.RESULT caches the transformed result.
            Glide.with(mContext).load(item.getPics().get(0)).placeholder(R.mipmap.whole_defect_picture).error(R.mipmap.whole_defect_picture).centerCrop().dontAnimate().
                    bitmapTransform(new RoundedCornersTransformation(mContext, ScreenUtils.dip2px(mContext, 4), 0))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).
                    into((ImageView) helper.getView(R.id.item_img));
        } else {
            // Cancels any load still pending on a recycled view so that it cannot overwrite the
            // placeholder set next.
            Glide.clear((ImageView) helper.getView(R.id.item_img));
            helper.setImageResource(R.id.item_img, R.mipmap.whole_defect_picture);
        }

        // Type 2 hides the play icon and type 1 shows it. Any other type leaves the icon as the
        // recycled view had it.
        if (item.getCommodityType() == 2) {
            helper.setGone(R.id.item_play_img, false);
        } else if (item.getCommodityType() == 1) {
            helper.setGone(R.id.item_play_img, true);
        }
    }
}
