/*
 * Shows course topic rows in a RecyclerView, each with a Glide-loaded icon and a topic name, and
 * passes row taps to a registered listener. The base adapter calls mOnCreateViewHolder to inflate
 * course_type_item and mOnBindViewHolder to fill it. Binding and getItemCount both read the
 * inherited data list. setTypeItemClickListener must be called before any row is tapped, because
 * the click handler uses the listener without a null check.
 */
package com.sx985.am.parentscourse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sx985.am.R;
import com.sx985.am.parentscourse.bean.ParentsCourseBean;
import com.zenvevio.lib.common.base.adapter.BaseRecyclerAdapter;

import java.util.List;

public class CourseTypeHolder extends BaseRecyclerAdapter<CourseTypeHolder.ItemViewHolder, ParentsCourseBean.LessonTopicsBean> {
    private Context context;
    private List<ParentsCourseBean.LessonTopicsBean> lessonTopicsBeans;
    private ICourseTypeItemClick iCourseTypeItemClick;

    public CourseTypeHolder(Context context, List<ParentsCourseBean.LessonTopicsBean> lessonTopicsBeans) {
        this.context = context;
        this.lessonTopicsBeans = lessonTopicsBeans;
    }

    @Override
    public ItemViewHolder mOnCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing attachToRoot as false lets the RecyclerView attach the row itself, while parent
        // still supplies the layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.course_type_item, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void mOnBindViewHolder(ItemViewHolder holder, final int position) {
        String url = data.get(position).getIcon();
        // One drawable is both the loading placeholder and the error image, so a missing or
        // failing URL still shows an icon. DiskCacheStrategy.ALL keeps images on disk for later
        // rebinds.
        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.whole_defect_recent_picture)
                .error(R.mipmap.whole_defect_recent_picture)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.ivCourseTypeImage);
        holder.tvCourseTypeName.setText(data.get(position).getTopicName());
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed when the row is bound, so the listener gets that index and its
                // topic bean. With no listener set, this throws a NullPointerException.
                iCourseTypeItemClick.typeItemClick(position, data.get(position));
            }
        });
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        ImageView ivCourseTypeImage;
        TextView tvCourseTypeName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            ivCourseTypeImage = (ImageView) itemView.findViewById(R.id.iv_type_icon);
            tvCourseTypeName = (TextView) itemView.findViewById(R.id.tv_type_name);
        }
    }

    public void setTypeItemClickListener(ICourseTypeItemClick clickListener) {
        this.iCourseTypeItemClick = clickListener;
    }

    public interface ICourseTypeItemClick {
        void typeItemClick(int position, Object o);
    }

    @Override
    public int getItemCount() {
        // A null data list gives zero rows instead of a crash.
        return data != null ? data.size() : 0;
    }
}
