/*
 * Holds the view lookups for each of the five home-page row layouts. Each holder finds its views
 * by id once in its constructor, and the binders then use the public fields directly. The casts
 * require each layout to have views of these types under these ids.
 */
package com.sx985.am.homepage.adpater;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.stx.xhb.xbanner.XBanner;
import com.sx985.am.R;
import com.sx985.am.commonview.HorRecyclerViewWithScrollIndicator;
import com.sx985.am.commonview.HorizonRecyclerView;
import com.sx985.am.commonview.MyFlipperView;
import com.sx985.am.commonview.ZoneHeaderView;

public class HomePageAdapterHolders {

    //banner
    public static class VIEWTYPE_BANNER_ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Image pager that the banner binder fills and starts autoplaying.
         */
        public XBanner banner;
        /**
         * The five service-entry layouts; each reports its own key when tapped.
         */
        public RelativeLayout sycpRl;
        public RelativeLayout xkxkRl;
        public RelativeLayout zytbRl;
        public RelativeLayout lqglRl;
        public RelativeLayout zycxRl;

        @SuppressLint("ResourceType")
        public VIEWTYPE_BANNER_ViewHolder(View v) {
            super(v);
            banner = (XBanner) v.findViewById(R.id.xbanner);
            sycpRl = (RelativeLayout) v.findViewById(R.id.sycp_rl);
            xkxkRl = (RelativeLayout) v.findViewById(R.id.xkxk_rl);
            zytbRl = (RelativeLayout) v.findViewById(R.id.zytb_rl);
            lqglRl = (RelativeLayout) v.findViewById(R.id.lqgl_rl);
            zycxRl = (RelativeLayout) v.findViewById(R.id.zycx_rl);
        }
    }

    //院校
    public static class VIEWTYPE_SELECTED_COLLEGEViewHolder extends RecyclerView.ViewHolder {
        /**
         * Root whose height the agency binder sets to 0 or 163 dp.
         */
        public LinearLayout collegeZone;
        public ZoneHeaderView header;
        /**
         * Horizontal list that receives the agency adapter and divider.
         */
        public HorizonRecyclerView hrRecycle;

        @SuppressLint("ResourceType")
        public VIEWTYPE_SELECTED_COLLEGEViewHolder(View v) {
            super(v);
            collegeZone = (LinearLayout) v.findViewById(R.id.ll_college_zone);
            header = (ZoneHeaderView) v.findViewById(R.id.zhv_college);
            hrRecycle = (HorizonRecyclerView) v.findViewById(R.id.hrv_college);
        }
    }

    //问答zone
    public static class VIEWTYPE_SELECTED_QAViewHolder extends RecyclerView.ViewHolder {
        /**
         * Root whose height the question binder sets to 0 or 130 dp.
         */
        public LinearLayout qaZone;
        /**
         * Title area; a tap reports type 100 to the item listener.
         */
        public RelativeLayout header;
        public MyFlipperView filpperView;

        @SuppressLint("ResourceType")
        public VIEWTYPE_SELECTED_QAViewHolder(View v) {
            super(v);
            qaZone = (LinearLayout) v.findViewById(R.id.ll_qa_zone);
            header = (RelativeLayout) v.findViewById(R.id.rl_zone_title);
            filpperView = (MyFlipperView) v.findViewById(R.id.filpper);
        }
    }

    //热点头条
    public static class VIEWTYPE_PARENTS_SPECIAL_ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Horizontal list with a scroll indicator; it receives both the special-topic adapter and
         * the same list through setData.
         */
        public HorRecyclerViewWithScrollIndicator horizontalRecycleView;
        public ZoneHeaderView header;

        @SuppressLint("ResourceType")
        public VIEWTYPE_PARENTS_SPECIAL_ViewHolder(View v){
            super(v);
            header = (ZoneHeaderView) v.findViewById(R.id.header);
            horizontalRecycleView = (HorRecyclerViewWithScrollIndicator) v.findViewById(R.id.recyclerviewInfoZone);
        }
    }



    public static class VIEWTYPE_TOP_TOPIC_ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Nested list for top topics, given its layout manager, adapter and scroll listener on
         * each bind.
         */
        public RecyclerView recycleView;

        @SuppressLint("ResourceType")
        public VIEWTYPE_TOP_TOPIC_ViewHolder(View v){
            super(v);
            recycleView = (RecyclerView) v.findViewById(R.id.recyclerview);
        }
    }
}
