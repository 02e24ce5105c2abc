/*
 * Abstract base for paged lists of MyCourseBean cards: the page size goes to the base adapter, and
 * onCreate inflates a load-more footer for view type 5 and a course card for every other type.
 * Concrete subclasses supply onBind and fill the card holder's image, name and view-count fields.
 */
package com.sx985.am.parentscourse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sx985.am.R;
import com.sx985.am.parentscourse.bean.MyCourseBean;
import com.zenvevio.lib.common.basecomponents.BaseRecyclerAdapter;
import com.zenvevio.lib.common.basecomponents.BaseViewHolder;

import java.util.ArrayList;

/**
 * Course card list with a load-more footer (view type 5); subclasses bind the rows. Every data row
 * is a {@link ParentsCourseHolder}.
 */
public abstract class CourseAdapter extends BaseRecyclerAdapter<MyCourseBean> {

    public CourseAdapter(Context context, int pageSize, ArrayList<MyCourseBean> mDatas) {
        super(context, pageSize, mDatas);
    }

    @Override
    public int getDefItemViewType(int position) {
        // Every data row reports type 0; this method never returns 5, so the footer type must come
        // from the base adapter.
        return 0;
    }

    @Override
    protected BaseViewHolder onCreate(ViewGroup parent, int viewType) {
        // view type 5 is the load-more footer
        if (viewType == 5) {
            // Any view type other than 5 falls through to the card layout below.
            return new FooterHolder(inflater.inflate(R.layout.load_more_footer, parent, false));
        }
        return new ParentsCourseHolder(inflater.inflate(R.layout.parents_course_item, parent, false));
    }

    // 上拉加载
    public class FooterHolder extends BaseViewHolder {
        /**
         * Public fields so code outside this class can change the footer text and progress bar.
         */
        public TextView tvInfo;
        public ProgressBar progressBar;

        public FooterHolder(View itemView) {
            super(itemView);
            tvInfo = (TextView) itemView.findViewById(R.id.tv_foot_view_item);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
        }
    }

    /**
     * Fields are public so subclasses outside this package can set the card's views while binding.
     */
    public class ParentsCourseHolder extends BaseViewHolder {
        public ImageView imgCourse;
        public TextView tvCourseName;
        public TextView tvCourseLook;

        public ParentsCourseHolder(View itemView) {
            super(itemView);
            imgCourse = (ImageView) itemView.findViewById(R.id.img_course);
            tvCourseName = (TextView) itemView.findViewById(R.id.tv_course_name);
            tvCourseLook = (TextView) itemView.findViewById(R.id.tv_course_look);
        }
    }
}
