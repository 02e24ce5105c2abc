/*
 * Binds course entries into rows that show either a single rounded cover or, for type 2 courses
 * with pictures, a nested three-column picture grid. Convert first decides which block is visible,
 * then fills in the name, topic and cover. The nested TextPicAdapter fills the grid and opens
 * TextCourseActivity with the course id when a picture is tapped. Both view fields are reassigned
 * on every bind, so they always refer to the row bound last.
 */
package com.sx985.am.parentscourse.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.parentscourse.activity.TextCourseActivity;
import com.sx985.am.parentscourse.bean.CourseListBean;
import com.zenvevio.lib.common.base.adapter.SxBaseQuickAdapter;
import com.zenvevio.lib.common.baseUtils.ImagePrexUtil;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MainCourseAdapter extends SxBaseQuickAdapter<CourseListBean, BaseViewHolder> {
    /**
     * Holds the grid of the most recently bound row. It is not valid for any other row.
     */
    RecyclerView mRecyclerViewText;
    private ImageView mVideoImage;

    public MainCourseAdapter(int layoutResId, @Nullable List<CourseListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListBean item) {

        mRecyclerViewText = helper.getView(R.id.recycler_text);
        mVideoImage = helper.getView(R.id.img_course);
        RelativeLayout relativeLayout = helper.getView(R.id.rl_image);
        // Type 2 shows a three-column grid of pictures in place of the cover. With no pictures,
        // the cover is shown instead.
        if (item.getCommodityType() == 2) {
            if (item.getPics() != null && item.getPics().size() > 0) {
                // A new adapter and layout manager are built on every bind, so the grid reflects
                // this item even when the row view is recycled.
                TextPicAdapter mTextAdapter = new TextPicAdapter(item.getPics(), item.getId(), mContext);
                mRecyclerViewText.setLayoutManager(new GridLayoutManager(mContext, 3));
                mRecyclerViewText.setAdapter(mTextAdapter);
                mRecyclerViewText.setVisibility(View.VISIBLE);
                // Hiding the cover container leaves only the grid visible. The cover is still
                // loaded below, into the hidden view.
                relativeLayout.setVisibility(View.GONE);
            } else {
                mRecyclerViewText.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mRecyclerViewText.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.tv_course_name, item.getCommodityName());
        helper.setText(R.id.tv_course_topic, item.getTitle());
        item.getViewCount();
        // setVisible(false) makes the view invisible, so it keeps its space in the layout instead
        // of collapsing.
        helper.setVisible(R.id.tv_course_look, false);
        if (item.getPics() != null && item.getPics().size() > 0) {
            // The first picture's path goes through ImagePrexUtil.ImageUrl. The image is
            // centre-cropped, given 4dp rounded corners, and cross-faded in over the placeholder.
            Glide.with(mContext).load(ImagePrexUtil.ImageUrl(item.getPics().get(0))).placeholder(R.mipmap.pic_fengmian).error(R.mipmap.pic_fengmian)
                    .bitmapTransform(
                            new CenterCrop(mContext),
                            new RoundedCornersTransformation(mContext, ScreenUtils.dip2px(mContext, 4), 0)
                    )
                    .crossFade()
                    .into(mVideoImage);
        } else {
            // Cancels any load left over from the item previously bound to this view before the
            // default cover is shown.
            Glide.clear(mVideoImage);
            mVideoImage.setImageResource(R.mipmap.pic_fengmian);
        }
    }

    /**
     * Grid adapter for one course. It creates one cell per picture, and every cell opens the same
     * course.
     */
    static class TextPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<String> mTextList;
        private Context context;
        private int id;

        public TextPicAdapter(List<String> list, int id, Context mContext) {
            // The list must really be an ArrayList, or this cast throws ClassCastException. The
            // caller's list is kept as-is and is not copied.
            mTextList = (ArrayList<String>) list;
            context = mContext;
            this.id = id;
        }

        @Override
        public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_image_list, parent, false);
            ItemViewHolder viewHolder = new ItemViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder sectionViewHolder = (ItemViewHolder) holder;
            // Loads the path exactly as given, centre-cropped with 3dp rounded corners.
            Glide.with(context).load(mTextList.get(position)).placeholder(R.mipmap.pic_fengmian).error(R.mipmap.pic_fengmian)
                    .bitmapTransform(
                            new CenterCrop(context),
                            new RoundedCornersTransformation(context, ScreenUtils.dip2px(context, 3), 0)
                    )
                    .crossFade()
                    .into(sectionViewHolder.imageView);
            // A new listener replaces the one from the cell's previous binding.
            sectionViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, TextCourseActivity.class);
                    // The int id travels as a String extra under "id", so 57 becomes "57" and the
                    // receiving screen must read it as a string.
                    intent.putExtra("id", id + "");
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The outer adapter creates this adapter only with a non-empty list.
            return mTextList.size();
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                this.imageView = (ImageView) itemView.findViewById(R.id.iv_icon);
            }
        }
    }
}
