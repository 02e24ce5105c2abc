/*
 * Drives a home-page RecyclerView that always has five rows: a banner with service entries, a
 * recommended-question flipper, a recommended-agency strip, a special-topic strip and a top-topic
 * list. setHomeData caches each section of a HomePageBean in fields and calls
 * notifyDataSetChanged. The delegator then creates a holder for each view type and calls the
 * matching bindViewHolder overload here. Each binder either collapses its section when its data is
 * empty or builds a nested adapter from the cached lists. Clicks go to listeners the caller sets,
 * and the top-topic binder keeps its nested adapter and layout manager so that isNeedLoadMore and
 * the paging getters can read them later.
 */
package com.sx985.am.homepage.adpater;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.sx985.am.R;
import com.sx985.am.commonview.MyFlipperView;
import com.sx985.am.commonview.RecycleViewDivider;
import com.sx985.am.commonview.ZoneHeaderView;
import com.sx985.am.homepage.model.HomePageBean;
import com.sx985.am.homepage.model.TopTopic;
import com.zenvevio.lib.common.base.Ibase.OnAskMoreListener;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 *
 * 首页RecycleView的adapter
 *
 */
public class HomePageAdapter extends SupportAnnotatedAdapter implements HomePageAdapterBinder {

    /**
     *横向viewpager的数据
     */
    private List<HomePageBean.Banner> mBannerList;

    /**
     * Special-topic items for row 3, taken from specialTopics in setHomeData; when null or empty,
     * that row's list is hidden.
     */
    private List<HomePageBean.SpecialList> mSpecialTopicList;


    /**
     * Top-topic items handed to TopTopicItemHolder when row 4 binds.
     */
    private List<TopTopic> mTopTopicList;

    /**
     * Payload from the last setHomeData; the college and question binders read their lists
     * straight from it, so it must be set before rows bind.
     */
    private HomePageBean homePageBean;

    /**
     * Holds the special-topic title and list, and is also the payload passed to onMoreListener.
     */
    private HomePageBean.SpecialTopics specialTopics;

    /**
     * Divider for the agency strip; it is rebuilt on each bind of row 2 but only added when
     * bRefresh is false.
     */
    private RecyclerView.ItemDecoration horizonDecoration;

    /**
     * Refresh flag from setHomeData. When true, the college binder skips addItemDecoration,
     * because each call appends another decoration to the same RecyclerView.
     */
    private boolean bRefresh;

    /**
     * Banner from the last bind of row 0, kept so start/stopBannerPlay can reach it; null until
     * that row binds.
     */
    private XBanner bannerView;

    private OnBannerListener onBannerListener;

    /**
     * Held weakly so the adapter does not keep the Context alive; binders read it through get().
     */
    private WeakReference<Context> context;

    /**
     * Receives item and "more" clicks from every section; calls guarded by a null check are
     * skipped until it is set.
     */
    private OnItemListener onItemListener;

    /**
     * Notified when the special-topic header's more action fires; skipped while null.
     */
    private OnMoreListener onMoreListener;

    /**
     * Layout manager of the top-topic list, read by scrollListener to record lastVisibleItem.
     */
    private LinearLayoutManager linearLayoutManager;

    /**
     * Adapter for the top-topic list, created when row 4 binds; the load-more and paging methods
     * read from it.
     */
    private TopTopicItemHolder topTopicItemHolder;

    /**
     * Recommended questions, or null when the payload has no question list.
     */
    private List<HomePageBean.RecommendQuestionVO> mRecommendQuestionVOList;
    private OnAskMoreListener askMoreListener;


    private boolean needRefreshQAData = true;
    //用于判断能否加载更多
    private int lastVisibleItem;

    /**
     * Caches the sections of the payload and redraws all rows. specialTopics must be non-null,
     * since its list is read without a check.
     */
    public void setHomeData(HomePageBean homePageBean, boolean bRefresh) {
        this.homePageBean = homePageBean;
        this.mBannerList = homePageBean.getBanners();
        this.specialTopics = homePageBean.getSpecialTopics();

        this.mSpecialTopicList = specialTopics.getSpecialList();
        this.mTopTopicList = homePageBean.getTopTopics();
        // A missing question list gives null here instead of throwing.
        this.mRecommendQuestionVOList = homePageBean.getRecommendQuestionList() != null
                ? homePageBean.getRecommendQuestionList().getRecommendQuestionVOS() : null;
        this.bRefresh = bRefresh;
        // Autoplay is stopped before the redraw; rebinding row 0 starts it again on the banner it
        // binds.
        stopBannerPlay();
        notifyDataSetChanged();
    }

    public List<HomePageBean.RecommendQuestionVO> getRecommendQuestionVOList() {
        return mRecommendQuestionVOList;
    }

    /**
     * The superclass receives the context, and the delegator inflates rows through this adapter's
     * getInflater().
     */
    public HomePageAdapter(Context context) {
        super(context);

        this.context = new WeakReference<>(context);
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at one row per section; empty sections are collapsed by their
        // binders instead of being removed.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // For positions 0 to 4 the view type equals the position, for example position 2 gives
        // type 2 (agencies) and 4 gives type 4 (top topics); any other position falls back to 0.
        int viewType = 0;

        if (position >= 1) {
            if (position == 2) {
                viewType = 2;
            } else if (position == 1) {
                viewType = 1;
            } else if (position == 3) {
                //zone4   一些头条
                viewType = 3;
            } else if (position== 4){
                //zone5  一些头条讨论
                viewType = 4;
            }
        }

        return viewType;
    }

    /**
     * Reads from the cached payload, so setHomeData must have run first.
     */
    public String getBeginReadTime() {
        return homePageBean.getBeginReadTime();
    }

    /**
     * Does nothing until row 0 has bound a banner.
     */
    public void startBannerPlay() {
        if (bannerView != null) {
            bannerView.startAutoPlay();
        }
    }

    public void stopBannerPlay() {
        if (bannerView != null) {
            bannerView.stopAutoPlay();
        }
    }

    @Override
    public void bindViewHolder(final HomePageAdapterHolders.VIEWTYPE_BANNER_ViewHolder vh, final int position) {
        // If the Context has been cleared, binding is skipped entirely.
        if (context.get() == null)
            return;

        bannerView = vh.banner;
        // Pages turn every 5000 ms.
        bannerView.setAutoPalyTime(5 * 1000);
        bannerView.startAutoPlay();

        // Wraps each banner so that its image is the URL XBanner receives; the order matches
        // mBannerList, which the loader and click handler index by position.
        List<SimpleBannerInfo> imageUrlList = new ArrayList<>();
        imageUrlList.clear();
        if (mBannerList != null) {
            for (final HomePageBean.Banner banner : mBannerList) {
                SimpleBannerInfo bannerInfo = new SimpleBannerInfo() {
                    @Override
                    public Object getXBannerUrl() {
                        return banner.getImage();
                    }
                };
                imageUrlList.add(bannerInfo);
            }
        }
        bannerView.setBannerData(R.layout.homepage_banner_item, imageUrlList);
        // Autoplay runs only with two or more images; a single image stays still.
        bannerView.setAutoPlayAble(imageUrlList.size() > 1);

        //添加图片加载器
        bannerView.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {

                // Loads the image at the same index from mBannerList, center-cropped and then
                // rounded with a 2 dp radius, with placeholder and error images.
                Glide.with(context.get())
                        .load(mBannerList.get(position).getImage())
                        .placeholder(R.mipmap.whole_defect_picture)
                        .bitmapTransform(new CenterCrop(context.get()),
                                new RoundedCornersTransformation(context.get(), ScreenUtils.dip2px(context.get(), 2.0F), 0))
                        .error(R.mipmap.default_banner)
                        .into((ImageView) view);
            }
        });
        bannerView.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // Maps the clicked page back to its Banner and index.
                onBannerListener.onItemClick(mBannerList.get(position), position);
            }
        });
        bannerView.setPageTransformer(Transformer.Scale);


        // Each service entry reports its own fixed key to onServiceEntryClick.
        vh.sycpRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBannerListener.onServiceEntryClick("sycp");
            }
        });
        vh.xkxkRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBannerListener.onServiceEntryClick("xkxk");
            }
        });
        vh.zytbRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBannerListener.onServiceEntryClick("zytb");
            }
        });
        vh.lqglRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBannerListener.onServiceEntryClick("lqgl");
            }
        });
        vh.zycxRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBannerListener.onServiceEntryClick("zycx");
            }
        });

    }

    @Override
    public void bindViewHolder(final HomePageAdapterHolders.VIEWTYPE_SELECTED_COLLEGEViewHolder vh, int position) {
        ViewGroup.LayoutParams params = vh.collegeZone.getLayoutParams();

        // With no agencies, the row is set to zero height and GONE so it takes no space. Otherwise
        // the height is restored to 163 dp, because a recycled holder may have been collapsed by
        // an earlier bind.
        if (homePageBean.getRecommendAgencyList() == null ||
                homePageBean.getRecommendAgencyList().getRecommendAgencies() == null ||
                homePageBean.getRecommendAgencyList().getRecommendAgencies().size() < 1) {  //高度设为0，并隐藏控件
            params.height = 0;
            vh.collegeZone.setLayoutParams(params);
            vh.collegeZone.setVisibility(View.GONE);
            return;
        } else {   //设置高度与控件可见
            vh.collegeZone.setVisibility(View.VISIBLE);
            params.height = (int) ScreenUtils.dpToPx(context.get(), 163);
            vh.collegeZone.setLayoutParams(params);
        }

        vh.header.setLeftIndicatorVisible(false);
        vh.header.setMoreClickListener(new ZoneHeaderView.IMoreClickListener() {
            @Override
            public void moreClickListener(String tag) {
                // "More" on the agency header reports type 101, position 0 and payload -1.
                onItemListener.onItemClick(101, 0, -1);
            }
        });

        // The nested adapter gets this adapter as its third argument.
        CollegeItemHolder hrAdapter = new CollegeItemHolder(context.get(), homePageBean.getRecommendAgencyList().getRecommendAgencies(), this);
        vh.hrRecycle.setAdapter(hrAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context.get());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizonDecoration = new RecycleViewDivider(context.get(), 1, 26, ContextCompat.getColor(context.get(), R.color.white));
        if (!bRefresh) {
            vh.hrRecycle.addItemDecoration(horizonDecoration);
        }
        // The horizontal layout manager is built again on each bind and set after the adapter.
        vh.hrRecycle.setLayoutManager(layoutManager);
    }

    @Override
    public void bindViewHolder(final HomePageAdapterHolders.VIEWTYPE_SELECTED_QAViewHolder vh, int position) {
        ViewGroup.LayoutParams params = vh.qaZone.getLayoutParams();
        // Same collapse-or-restore rule as the agency row, with a 130 dp height.
        if (homePageBean.getRecommendQuestionList() == null ||
                homePageBean.getRecommendQuestionList().getRecommendQuestionVOS() == null ||
                homePageBean.getRecommendQuestionList().getRecommendQuestionVOS().size() < 1) {  //高度设为0，并隐藏控件
            params.height = 0;
            vh.qaZone.setLayoutParams(params);
            vh.qaZone.setVisibility(View.GONE);
            return;
        } else {   //设置高度与控件可见
            vh.qaZone.setVisibility(View.VISIBLE);
            params.height = (int) ScreenUtils.dpToPx(context.get(), 130);
            vh.qaZone.setLayoutParams(params);
        }

        // Clears item views left by a previous bind before buildItemView adds the new list.
        vh.filpperView.removeAllViews();
        // 设置循环时间间隔
        vh.filpperView.setFlipInterval(3000);
        // Flips every 3000 ms.
        vh.filpperView.startFlipping();
        // 这里适配自己的数据
        vh.filpperView.buildItemView(R.layout.selected_qa_item, fillItem).setItemData(
                homePageBean.getRecommendQuestionList().getRecommendQuestionVOS());
        vh.filpperView.setItemClickListener(new MyFlipperView.IItemClickListener() {
            @Override
            public void onItemClick(View clickView, Object object) {
                if (onItemListener != null) {
                    // A question click reports type 1 with the clicked question object; a header
                    // click reports type 100 with null.
                    onItemListener.onItemClick(1, 0, object);
                }
            }
        });

        vh.header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null) {
                    onItemListener.onItemClick(100, 0, null);
                }
            }
        });
    }

    @Override
    public void bindViewHolder(final HomePageAdapterHolders.VIEWTYPE_PARENTS_SPECIAL_ViewHolder vh, final int position) {

        // With no special topics, only the list is hidden and the header is left as it is.
        if (mSpecialTopicList == null || mSpecialTopicList.size() < 1) {
            vh.horizontalRecycleView.setVisibility(View.GONE);
            return;
        }

        vh.header.setLeftIndicatorVisible(false);
        vh.header.setTvHeaderMoreVisible(View.GONE);
        vh.header.setLeftIndicatorVisible(false);
        // The header shows the title from specialTopics, with its more button hidden.
        vh.header.setTvHeaderTitle(specialTopics.getSpecialTitle());

        vh.header.setMoreClickListener(new ZoneHeaderView.IMoreClickListener() {
            @Override
            public void moreClickListener(String tag) {
                if (onMoreListener != null) {
                    // Passes the row position, an empty tag and specialTopics.
                    onMoreListener.onMoreClick(position, "", specialTopics);
                }
            }
        });

        vh.horizontalRecycleView.setVisibility(View.VISIBLE);
        // The nested adapter's item clicks are forwarded unchanged to onItemListener.
        InformationZoneItemHolder informationZoneItemHolder = new InformationZoneItemHolder(context.get(), mSpecialTopicList, new OnItemListener() {
            @Override
            public void onItemClick(int type, int position, Object object) {
                onItemListener.onItemClick(type, position, object);
            }
        });
        vh.horizontalRecycleView.setAdapter(informationZoneItemHolder);
        // 用于设置滚动条指示器的数据
        vh.horizontalRecycleView.setData(mSpecialTopicList);
    }

    /**
     * Fills one flipper item view. data must be a RecommendQuestionVO; an answer count of 12, for
     * example, is shown as "12条回答".
     */
    private MyFlipperView.IFillItem fillItem = new MyFlipperView.IFillItem() {

        @Override
        public void fillData(View contentView, Object data) {
            TextView tvQaContent = (TextView) contentView.findViewById(R.id.tv_qa_content);
            TextView tvClass = (TextView) contentView.findViewById(R.id.tv_qa_class);
            TextView tvNum = (TextView) contentView.findViewById(R.id.tv_qa_answer_num);

            HomePageBean.RecommendQuestionVO recommendQuestionVO = (HomePageBean.RecommendQuestionVO) data;

            tvQaContent.setText(recommendQuestionVO.getTitle());
            tvClass.setText(recommendQuestionVO.getQuestionType());

            tvNum.setText(recommendQuestionVO.getAnswerNum() + "条" + "回答");
        }
    };


    /**
     * 头条列表
     */
    @Override
    public void bindViewHolder(final HomePageAdapterHolders.VIEWTYPE_TOP_TOPIC_ViewHolder vh, int position) {

        // A new layout manager is made on each bind and stored, so scrollListener reads the one
        // now attached.
        linearLayoutManager = new LinearLayoutManager(context.get());
        vh.recycleView.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) vh.recycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        // With a null list no adapter is set, and topTopicItemHolder keeps any earlier value.
        if (mTopTopicList != null) {
            topTopicItemHolder = new TopTopicItemHolder(context.get(), mTopTopicList, this);
            vh.recycleView.setAdapter(topTopicItemHolder);
            // askMoreListener only reaches the holder if it was set before this bind; setting it
            // later does not affect the current holder.
            if (askMoreListener != null) {
                topTopicItemHolder.setLoadMoreListener(askMoreListener);
            }
        }
        // Lets scrollListener update lastVisibleItem as the list scrolls.
        vh.recycleView.addOnScrollListener(scrollListener);

    }

    /**
     * True only when the last visible row is the final item of the top-topic adapter and that
     * adapter reports load-more as enabled. For example, with 20 items and the last visible
     * position 19, 19 + 1 == 20.
     */
    public boolean isNeedLoadMore() {
        boolean needLoadMore = false;

        if (topTopicItemHolder != null && lastVisibleItem + 1 == topTopicItemHolder.getItemCount() &&
                topTopicItemHolder.getLoadMoreStatus()) {
            needLoadMore = true;
        }
        return needLoadMore;
    }

    /**
     * Records the last visible position of the top-topic list after each scroll, for use by
     * isNeedLoadMore.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //LayoutManager.findLastVisibleItemPosition() 返回最后一个可见item位置
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        }
    };

    /**
     * 加载glide图片
     */
    public static void loadGlideImage(Context context, String url, ImageView imageView, final int errorId, final int loadId) {
        // Static helper that caches all versions of the image on disk and cross-fades from the
        // loadId placeholder, showing errorId if loading fails.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade()
                .placeholder(loadId)
                .error(errorId)
                .into(imageView);
    }

    /**
     * Stores the listener used for banner page clicks and service-entry clicks.
     */
    public void setOnBannerListener(OnBannerListener onItemListener) {
        this.onBannerListener = onItemListener;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public OnItemListener getOnItemListener(){
        return onItemListener;
    }

    /**
     * Passed to the top-topic adapter on the next bind of row 4.
     */
    public void setAskMoreListener(OnAskMoreListener askMoreListener) {
        this.askMoreListener = askMoreListener;
    }

    //接口
    public interface OnBannerListener {
        /**
         * Receives the clicked Banner and its page index.
         */
        void onItemClick(HomePageBean.Banner banner, int position);

        /**
         * Receives the fixed key of the tapped service entry.
         */
        void onServiceEntryClick(String item);
    }

    public interface OnMoreListener {
        /**
         * index is the adapter row, and object is the section payload.
         */
        void onMoreClick(int index, String tag, Object object);
    }

    /**
     * 设置更多头条数据
     *
     * @param moreParentsInfoBean
     */
    public void setMoreParentsInfoData(List<TopTopic> moreParentsInfoBean) {
        // Forwards to the top-topic adapter, so row 4 must have bound with a non-null list first.
        topTopicItemHolder.setData(moreParentsInfoBean);
    }

    /**
     * Paging state comes from the top-topic adapter, which must exist.
     */
    public int getInfoPageCnt() {
        return topTopicItemHolder.getPageNo();
    }

    public int getInforPerPageSize() {
        return topTopicItemHolder.getPerPageSize();
    }
}
