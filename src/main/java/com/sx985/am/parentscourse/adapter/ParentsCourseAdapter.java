/*
 * Feeds a course list into a RecyclerView through the shared BaseRecyclerAdapter. onCreate
 * inflates either the load-more footer or a course card by view type. onBind fills the footer from
 * footer_state, or fills a card from mDatas at realPosition. A card shows the name and title,
 * hides the look counter, and shows either a cover image or, for commodity type 2 with pictures, a
 * nested three-column TextPicAdapter grid whose pictures all open TextCourseActivity for that
 * course. inflater, context, mDatas and footer_state are inherited from the base class.
 */
package com.sx985.am.parentscourse.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sx985.am.R;
import com.sx985.am.parentscourse.activity.TextCourseActivity;
import com.sx985.am.parentscourse.bean.CourseListBean;
import com.zenvevio.lib.common.baseUtils.ImagePrexUtil;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;
import com.zenvevio.lib.common.basecomponents.BaseRecyclerAdapter;
import com.zenvevio.lib.common.basecomponents.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ParentsCourseAdapter extends
        BaseRecyclerAdapter<CourseListBean> {

    /**
     * Returns 0 for every position, so onCreate and onBind treat any type other than 5 as a course
     * card.
     */
    @Override
    public int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    protected BaseViewHolder onCreate(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // view type 5 is the load-more footer
        if (viewType == 5) {
            View view = inflater.inflate(R.layout.load_more_footer, parent,
                    false);
            holder = new FooterHolder(view);
        } else {
            View view = inflater.inflate(R.layout.parents_course_item, parent,
                    false);
            holder = new ParentsCourseHolder(view);
        }

        return holder;
    }

    @Override
    protected void onBind(BaseViewHolder viewHolder, int realPosition, int itemViewType) {
        if (itemViewType == 5) {
            FooterHolder vh = (FooterHolder) viewHolder;
            // footer_state 1 shows the spinner with the loading text, and 2 hides it with the
            // no-more-data text. Any other value changes nothing, so the footer keeps whatever it
            // showed when it was last bound.
            switch (footer_state) {
                case 1:
                    vh.progressBar.setVisibility(View.VISIBLE);
                    vh.tvInfo.setText("正在拼命加载中...");
                    break;
                case 2:
                    vh.progressBar.setVisibility(View.GONE);
                    vh.tvInfo.setText("没有更多数据");
                    break;
            }
        } else {

            // realPosition indexes mDatas directly, so it must lie within mDatas.size().
            CourseListBean bean = mDatas.get(realPosition);
            ParentsCourseHolder holder = (ParentsCourseHolder) viewHolder;
            // Commodity type 2 with pictures gets a three-column picture grid in place of the cover
            // block. Each branch sets both views' visibility so a recycled card does not keep the
            // other type's layout.
            TextPicAdapter mTextAdapter;
            if (bean.getCommodityType() == 2 && bean.getPics() != null && !bean.getPics().isEmpty()) {
                // A new TextPicAdapter and GridLayoutManager are set on every bind, replacing
                // whatever a recycled card held, so the grid shows only this bean's pictures; the
                // bean's id is passed on as the click target.
                mTextAdapter = new TextPicAdapter(bean.getPics(), bean.getId(), context);
                holder.mRecyclerViewText.setLayoutManager(new GridLayoutManager(context, 3));
                holder.mRecyclerViewText.setAdapter(mTextAdapter);
                holder.mRecyclerViewText.setVisibility(View.VISIBLE);
                holder.imgLayout.setVisibility(View.GONE);
            } else {
                holder.mRecyclerViewText.setVisibility(View.GONE);
                holder.imgLayout.setVisibility(View.VISIBLE);
            }
            holder.tvCourseName.setText(bean.getCommodityName());

            holder.tvCourseTopic.setText(bean.getTitle());
            bean.getViewCount();
            // The look counter is hidden on every bind, whatever the bean holds.
            holder.tvCourseLook.setVisibility(View.GONE);
            // The cover always comes from the first picture, for every commodity type; with no
            // pictures the placeholder is shown. The URL goes through ImagePrexUtil
            // first, and the placeholder is also shown on failure.
            List<String> pics = bean.getPics();
            // Example: pics ["a.jpg", "b.jpg"] gives ImagePrexUtil.ImageUrl("a.jpg"), while null
            // or empty pics gives a null URL and skips the util call.
            String coverUrl = pics == null || pics.isEmpty() ? null : ImagePrexUtil.ImageUrl(pics.get(0));
            // Center-crop runs before rounding, so the corners are cut from the cropped image; the
            // radius is 3 dp converted to pixels, with margin 0.
            Glide.with(context).load(coverUrl).placeholder(R.mipmap.pic_fengmian).error(R.mipmap.pic_fengmian)
                    .bitmapTransform(new CenterCrop(context), new RoundedCornersTransformation(context, ScreenUtils.dip2px(context, 3), 0)).crossFade()
                    .into(holder.imgCourse);


        }
    }


    /**
     * Shows one course's picture list in the card's grid; it keeps no selection state, and every
     * cell opens the same course.
     */
    static class TextPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<String> mTextList;
        private Context context;
        private int mPosition;

        public TextPicAdapter(List<String> list, int id, Context mContext) {
            // The cast does not copy, so the grid reads the same list object the bean holds;
            // mPosition stores the course id passed in, not a row position.
            mTextList = (ArrayList<String>) list;
            context = mContext;
            mPosition = id;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.item_image_list, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // A new listener is set on every bind; it ignores the cell position and always starts
            // TextCourseActivity.
            itemViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, TextCourseActivity.class);
                    // The id goes in as a String extra; for example, id 42 becomes "42".
                    intent.putExtra("id", "" + mPosition);
                    context.startActivity(intent);
                }
            });
            // Each picture string is loaded as given, with the same placeholder, crop and 3 dp
            // rounding as the cover.
            Glide.with(context).load(mTextList.get(position)).placeholder(R.mipmap.pic_fengmian).error(R.mipmap.pic_fengmian)
                    .bitmapTransform(new CenterCrop(context), new RoundedCornersTransformation(context, com.zenvevio.lib.common.baseUtils.ScreenUtils.dip2px(context, 3), 0)).crossFade()
                    .into(itemViewHolder.imageView);
        }

        @Override
        public int getItemCount() {
            // One cell per picture; with span 3, seven pictures fill rows of 3, 3 and 1.
            return mTextList.size();
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.iv_icon);
            }
        }

    }


    /**
     * Passes null for both base constructor arguments; because it is protected, only this package
     * or a subclass can create the adapter.
     */
    protected ParentsCourseAdapter() {
        super(null, null);
    }

    // 上拉加载
    class FooterHolder extends BaseViewHolder {
        public TextView tvInfo;
        public ProgressBar progressBar;

        public FooterHolder(View itemView) {
            super(itemView);
            // The footer views are found by id rather than bound, and onBind casts to this class
            // only for view type 5.
            tvInfo = (TextView) itemView.findViewById(R.id.tv_foot_view_item);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
        }

    }

    /**
     * ParentsCourseAdapter$ParentsCourseHolder_ViewBinding fills these six fields, so they must
     * stay non-private for that class to assign them.
     */
    public class ParentsCourseHolder extends BaseViewHolder {
        @BindView(R.id.img_course)
        ImageView imgCourse;
        @BindView(R.id.tv_course_name)
        TextView tvCourseName;
        @BindView(R.id.tv_course_look)
        TextView tvCourseLook;
        @BindView(R.id.tv_course_topic)
        TextView tvCourseTopic;
        @BindView(R.id.recycler_text)
        RecyclerView mRecyclerViewText;
        @BindView(R.id.rl_image)
        RelativeLayout imgLayout;

        public ParentsCourseHolder(View itemView) {
            super(itemView);
            // Binding must happen here, before onBind touches any field; otherwise the fields are
            // still null.
            ButterKnife.bind(this, itemView);
        }
    }
}
