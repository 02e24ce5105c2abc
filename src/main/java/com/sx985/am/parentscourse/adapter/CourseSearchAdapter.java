/*
 * Binds course entries into search-style rows showing a rounded cover, corner badge, ad label and
 * play icon, much like the home list, with one extra mode. A flag fixed in the constructor decides
 * whether every row shows a category label and hides the divider, or the reverse. Convert reads
 * that flag on each bind but never changes it.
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
import com.zenvevio.lib.common.glide.GlideRoundTransform;

import java.util.List;

public class CourseSearchAdapter extends SxBaseQuickAdapter<CourseListBean, BaseViewHolder> {

    /**
     * Set once at construction. When true, every row uses the category-label layout.
     */
    private boolean bIsFromCourseSearch;

    public CourseSearchAdapter(int layoutResId, @Nullable List<CourseListBean> data, boolean isFromCourseSearch) {
        super(layoutResId, data);
        this.bIsFromCourseSearch = isFromCourseSearch;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListBean item) {
        helper.setText(R.id.item_title, item.getCommodityName())
                .setText(R.id.item_type, item.getTitle());
        // The category label and the divider are toggled together, so exactly one of them is
        // visible in each row.
        if (bIsFromCourseSearch) {
            helper.setGone(R.id.item_course_category, true)
                    .setGone(R.id.view_divider, false);
            // Type 1 maps to the video label and type 2 to the text label. Every other value,
            // including 0 or unknown codes, gets the synthetical label.
            if (item.getCommodityType() == 1) {
                helper.setText(R.id.item_course_category, R.string.course_type_video);
            } else if (item.getCommodityType() == 2) {
                helper.setText(R.id.item_course_category, R.string.course_type_text);
            } else {
                helper.setText(R.id.item_course_category, R.string.course_type_synthetical);
            }
        } else {
            helper.setGone(R.id.item_course_category, false)
                    .setGone(R.id.view_divider, true);
        }
        //处理下角标
        if (item.getSign() != null && !TextUtils.isEmpty(item.getSign())) {
            //有角标
            helper.setGone(R.id.item_sepcial_icon, true);
            // Same badge mapping as the home list: a non-empty sign that matches none of the three
            // keeps the badge visible with its previous image.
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
        // Only the first picture is loaded. A null or empty list shows the placeholder.
        if (item.getPics() != null && item.getPics().size() > 0) {
            // Corners are rounded by GlideRoundTransform with 8 as its argument. Placeholder and
            // error both fall back to the default picture, and DiskCacheStrategy.RESULT caches the
            // transformed image.
            Glide.with(mContext).load(item.getPics().get(0)).centerCrop().dontAnimate().
                    bitmapTransform(new GlideRoundTransform(mContext, 8))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.mipmap.whole_defect_picture)
                    .error(R.mipmap.whole_defect_picture)
                    .into((ImageView) helper.getView(R.id.item_img));
        } else {
            // Clearing first stops a pending load from an earlier item from landing on this
            // recycled view after the placeholder is set.
            Glide.clear((ImageView) helper.getView(R.id.item_img));
            helper.setImageResource(R.id.item_img, R.mipmap.whole_defect_picture);
        }

        // Only types 1 and 2 touch the play icon. Other types keep its previous visibility.
        if (item.getCommodityType() == 2) {
            helper.setGone(R.id.item_play_img, false);
        } else if (item.getCommodityType() == 1) {
            helper.setGone(R.id.item_play_img, true);
        }
    }
}
