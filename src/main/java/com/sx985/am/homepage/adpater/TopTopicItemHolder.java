/*
 * Adapter for a paged feed of TopTopic entries, showing news rows, ad rows and a trailing
 * load-more footer. The host appends each fetched page through setData, which advances pageNo only
 * when the page holds a full perPageSize (10) items. getItemCount adds a footer row while the list
 * holds at least perPageSize * pageNo items, and changeState switches the footer between loading
 * and finished text. Row clicks go to the OnItemListener taken from the HomePageAdapter passed in,
 * with view type 4.
 */
package com.sx985.am.homepage.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sx985.am.R;
import com.sx985.am.homepage.model.TopTopic;
import com.zenvevio.lib.common.base.Ibase.OnAskMoreListener;
import com.zenvevio.lib.common.glide.GlideRoundTransform;

import java.util.List;

public class TopTopicItemHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnAskMoreListener askMoreListener;
    private Context context;
    private HomePageAdapter homePageAdapter = null;
    private List<TopTopic> topLineItemBeanList;
    /**
     * Page size of the feed. A page of this many items or more counts as full, meaning more may
     * follow.
     */
    private int perPageSize = 10;
    /**
     * The footer starts in the LOADING state, so a footer shown before any state change reads as
     * loading.
     */
    private int footerState = FooterItemViewHolder.LOADING;
    private boolean hasMoreData = true;
    /**
     * Counts full pages received. It starts at 1 for the initial list and grows by one for each
     * full page passed to setData.
     */
    private int pageNo;
    private int adCnt = 0 ;
    public TopTopicItemHolder(Context context, List<TopTopic> topLineItemBeanList, HomePageAdapter homePageAdapter) {
        this.context = context;
        this.topLineItemBeanList = topLineItemBeanList;
        pageNo = 1;
        adCnt = 0;
        // A first list shorter than one page means nothing more is expected; for example, 7 items
        // gives hasMoreData false.
        if(topLineItemBeanList.size()>=perPageSize){
            hasMoreData = true;
        }else{
            hasMoreData = false;
        }
        this.homePageAdapter = homePageAdapter;
        this.notifyDataSetChanged();
    }

    public void setLoadMoreListener(OnAskMoreListener l) {
        askMoreListener = l;
    }

    public void setData(List<TopTopic> moreList) {
        // The old size is taken before addAll so that the inserted range starts right after the
        // existing items.
        int cnt = this.topLineItemBeanList.size();
        if (moreList != null && moreList.size() > 0) {
            topLineItemBeanList.addAll(moreList);
            if(moreList.size()>=perPageSize){
                hasMoreData = true;
                pageNo++;
            }else{
                hasMoreData = false;
                // State 2 is FooterItemViewHolder.ALL_LOADED_FINISH. A short page, such as 4
                // items, switches the footer to the no-more-data text.
                changeState(2);
            }
            notifyItemRangeInserted(cnt, moreList.size());
        } else {
            // A null or empty page leaves the list, pageNo and hasMoreData as they were, and only
            // marks the footer finished.
            changeState(2);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        // View types match getItemViewType: 0 is a news row, 2 an ad row and 1 the footer. Any
        // other value leaves viewHolder null.
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.item_homepage_news, parent, false);
            viewHolder = new ItemViewHolder(view);
        }else if(viewType == 2){
            view = LayoutInflater.from(context).inflate(R.layout.info_ad_item, parent, false);
            viewHolder = new AdViewHolder(view);
        }else if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.load_more_footer, parent, false);
            viewHolder = new FooterItemViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            if (position < topLineItemBeanList.size()) {
                TopTopic topLineItemBean = topLineItemBeanList.get(position);
                Glide.with(context).load(topLineItemBean.getCover()).centerCrop().dontAnimate().
                        bitmapTransform(new GlideRoundTransform(context,8)).diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.mipmap.whole_defect_picture).
                        error(R.mipmap.whole_defect_picture).into(((ItemViewHolder) holder).ivIcon);
                ((ItemViewHolder) holder).tvTitle.setText(topLineItemBean.getTitle());
                // Labels are joined with " · " between them and nothing after the last one; for
                // example, [A, B, C] gives "A · B · C". When the label list is null, the label
                // view is not touched.
                StringBuilder stringBuilder = new StringBuilder();
                if (topLineItemBean.getLabelNameArr() != null) {
                    for (int i = 0; i < topLineItemBean.getLabelNameArr().size(); i++) {
                        if (i < topLineItemBean.getLabelNameArr().size() - 1) {
                            stringBuilder.append(topLineItemBean.getLabelNameArr().get(i) + " · ");
                        } else {
                            stringBuilder.append(topLineItemBean.getLabelNameArr().get(i));
                        }
                    }
                    ((ItemViewHolder) holder).tvLabel.setText(stringBuilder);
                }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Type 4 marks a list item for OnItemListener. The listener is fetched
                            // from the HomePageAdapter at tap time.
                            homePageAdapter.getOnItemListener().onItemClick(4,position,topLineItemBeanList.get(position));
                        }
                    });
            }
        }else if(holder instanceof AdViewHolder){
            TopTopic topLineItemBean = topLineItemBeanList.get(position);
            // Only the first ad material's icon is shown. getItemViewType routes a row here only
            // when that list is non-empty.
            Glide.with(context).load(topLineItemBean.getAdMaterials().get(0).getAdIconUrl())
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.mipmap.whole_defect_picture).
                    error(R.mipmap.whole_defect_picture).into(((AdViewHolder)holder).ivAdContent);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    homePageAdapter.getOnItemListener().onItemClick(4,position,topLineItemBeanList.get(position));
                }
            });
        }else if (holder instanceof FooterItemViewHolder) {
            FooterItemViewHolder vh = (FooterItemViewHolder) holder;
            // Any state other than LOADING or ALL_LOADED_FINISH leaves the footer views as they
            // were.
            switch (footerState) {
                case FooterItemViewHolder.LOADING:
                    vh.progressBar.setVisibility(View.VISIBLE);
                    vh.info.setText("正在拼命加载中...");
                    break;
                case FooterItemViewHolder.ALL_LOADED_FINISH:
                    vh.progressBar.setVisibility(View.GONE);
                    vh.info.setText("没有更多数据");
                    break;
            }
        }
    }

    /**
     * loadInformListData sends its page argument plus one, so passing this value there requests
     * the page after those counted here.
     */
    public int getPageNo() {
        return pageNo;
    }

    public int getPerPageSize() {
        return perPageSize;
    }

    @Override
    public int getItemViewType(int position) {
        int result = 0;
        // The footer is checked first because its position equals the list size and must not be
        // used to index the list.
        if (isFooterItem(position)) {
            result = 1;
        }else{
            TopTopic topTopic = topLineItemBeanList.get(position);
            if(topTopic.getAdMaterials()!=null && topTopic.getAdMaterials().size()>0){
                result= 2;
            }else{
                result = 0;
            }
        }
        return result;
    }

    @Override
    public int getItemCount() {
        int cnt = 0;
        if (topLineItemBeanList != null && topLineItemBeanList.size() > 0) {
            // A footer row is added only while the list fills every counted page. With pageNo 1,
            // 10 items give 11 rows and 7 items give 7. After a 5-item second page, 15 items still
            // give 16 rows, and the footer shows the finished text.
            if (topLineItemBeanList.size() >= perPageSize * pageNo) {
                cnt = topLineItemBeanList.size() + 1;
            } else {
                cnt = topLineItemBeanList.size();
            }
        }
        return cnt;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvLabel;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.news_img);
            tvTitle = itemView.findViewById(R.id.news_title);
            tvLabel = itemView.findViewById(R.id.news_info);
        }
    }

    public class FooterItemViewHolder extends RecyclerView.ViewHolder {
        public final static int LOADING = 1;
        public final static int ALL_LOADED_FINISH = 2;
        public ProgressBar progressBar;
        public TextView info;

        public FooterItemViewHolder(View view) {
            super(view);
            info = (TextView) view.findViewById(R.id.tv_foot_view_item);
            progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        }
    }
    public class AdViewHolder extends RecyclerView.ViewHolder{
        ImageView ivAdContent;
        public AdViewHolder(View itemView) {
            super(itemView);
            ivAdContent =  itemView.findViewById(R.id.iv_ad);
        }
    }

    public boolean isFooterItem(int position) {
        // Besides being the last row, the footer needs the count to reach perPageSize, so a short
        // first list such as 7 rows has no footer.
        if (position + 1 == getItemCount() && perPageSize <= getItemCount()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rebinds every row, including the footer, so the new footer text appears.
     */
    public void changeState(int state) {
        footerState = state;
        notifyDataSetChanged();
    }

    /**
     * True after a full page and false after a short one. A null or empty page does not change it.
     */
    public boolean getLoadMoreStatus() {
        return hasMoreData;
    }
}
