/*
 * Binds a paged list of MyCourseBean into the holders supplied by CourseAdapter, producing either
 * a footer row or a course row. The footer text follows the inherited footer_state. Course rows
 * show the name, a formatted enrollment count and a rounded cover.
 */
package com.sx985.am.parentscourse.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sx985.am.R;
import com.sx985.am.parentscourse.bean.MyCourseBean;
import com.zenvevio.lib.common.baseUtils.ImagePrexUtil;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;
import com.zenvevio.lib.common.basecomponents.BaseViewHolder;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MyCourseAdapter extends CourseAdapter {


    public MyCourseAdapter(Context context, int pageSize, ArrayList<MyCourseBean> mDatas) {
        super(context, pageSize, mDatas);
    }

    @Override
    protected void onBind(BaseViewHolder viewHolder, int realPosition, int itemViewType) {
        // View type 5 marks the footer. The cast relies on CourseAdapter creating a FooterHolder
        // for that type.
        if (itemViewType == 5) {//底部FootView
            CourseAdapter.FooterHolder vh = (CourseAdapter.FooterHolder) viewHolder;
            // State 1 shows the spinner with the loading text, and state 2 hides it with the
            // no-more-data text. Any other state leaves the footer unchanged.
            switch (footer_state) {
                case 1:
                    vh.progressBar.setVisibility(View.VISIBLE);
                    vh.tvInfo.setText("正在拼命加载中...");
                    break;
                case 2:
                    vh.progressBar.setVisibility(View.GONE);
                    vh.tvInfo.setText("没有更多数据");
                    break;
                default:
                    break;
            }
        } else {
            // realPosition indexes mDatas directly, so it must already exclude non-data rows.
            MyCourseBean bean = mDatas.get(realPosition);
            CourseAdapter.ParentsCourseHolder holder = (CourseAdapter.ParentsCourseHolder) viewHolder;
            holder.tvCourseName.setText(bean.getCommodityName());
            int sells = bean.getTotalEnroll();
            // Counts above 10000 are shown in units of 10000 with one decimal. For example, 12345
            // becomes "1.2万人报名" and 99999 rounds to "10.0". Exactly 10000 takes the plain branch.
            if (sells > 10000) {
                holder.tvCourseLook.setText(String.format("%.1f", sells / 10000.0) + "万人报名");
            } else {
                holder.tvCourseLook.setText(sells + "人报名");
            }
            Glide.with(context).load(ImagePrexUtil.ImageUrl(bean.getPic())).placeholder(R.mipmap.pic_fengmian).error(R.mipmap.pic_fengmian)
                    .bitmapTransform(
                            new CenterCrop(context),
                            new RoundedCornersTransformation(context, ScreenUtils.dip2px(context, 3), 0)
                    )
                    .crossFade()
                    .into(holder.imgCourse);
        }
    }
}
