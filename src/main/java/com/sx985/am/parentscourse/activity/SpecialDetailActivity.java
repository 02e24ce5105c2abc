/*
 * Shows a topic page: a header with a blurred cover, a title trimmed to two lines, a summary and a
 * course count, above a paged list of courses that a presenter loads. initView sets up the
 * toolbar, the adapter and its listeners, fills the shared request map with id, pageNo, pageSize
 * and refreshed, and starts the first load. The presenter answers through setData, showContent and
 * showError. Refresh and reload restart at page 1 and flag setData to clear the list, while load
 * more moves to the next page and appends. The share button opens a bottom dialog whose choice is
 * checked against installed apps and sent through a Umeng ShareAction.
 */
package com.sx985.am.parentscourse.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sx985.am.R;
import com.sx985.am.commonview.dialog.ShareBottomDialog;
import com.sx985.am.commonview.loadview.LoadingConfig;
import com.sx985.am.commonview.loadview.LoadingLayout;
import com.sx985.am.framework.IShareActivity;
import com.sx985.am.parentscourse.CourseDetailActivity;
import com.sx985.am.parentscourse.adapter.MainCourseAdapter;
import com.sx985.am.parentscourse.bean.CourseListBean;
import com.sx985.am.parentscourse.bean.SpecialDetialBean;
import com.sx985.am.parentscourse.presenter.SpecialDetailPresenter;
import com.sx985.am.parentscourse.view.SpecialDetailView;
import com.sx985.am.umengshare.bean.ShareBean;
import com.sx985.am.umengshare.view.DispalyShareStatus;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.cyvozo.parents.am.zmcircle.util.encrypt.ProfessionWidthUtils;
import com.cyvozo.parents.am.zmcircle.widget.CustomLinearLayoutManager;
import com.zhouwei.blurlibrary.EasyBlur;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.baseUtils.ImagePrexUtil;
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.customview.CenterTextView;
import com.zenvevio.lib.common.customview.ExpandableTextView;
import com.zenvevio.lib.common.customview.ToastDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * describe: 专题页面
 */

public class SpecialDetailActivity extends BaseMvpActivity<SpecialDetailView, SpecialDetailPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, LoadingLayout.onReloadListener, SpecialDetailView {

    /**
     * The loading layout takes these status codes: 0 before a non-refresh load, 2 when data
     * arrives, 1 when the response is null and -1 on error.
     */
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;
    @BindView(R.id.contentView)
    SwipeRefreshLayout contentView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.view_special_topbg)
    View viewSpecialTopBg;
    /**
     * Read from the "id" intent extra in initView, sent as "id" in the request map and appended to
     * the share link.
     */
    private String id;//专题id

    private MainCourseAdapter mCourseAdapter;//课程adapter
    /**
     * True from a refresh or reload until the next setData or showError; it tells setData to clear
     * the existing items before adding the new page.
     */
    private boolean haveRefreshData = false;
    /**
     * Sent once through the map; each page asks for 10 courses.
     */
    private int pageSize = 10;
    /**
     * Starts at 1, grows by one per load-more request and goes back to 1 on refresh or reload;
     * loadData writes it into the map on every call.
     */
    private int pageNo = 1;
    /**
     * 0 until showContent first runs, then 1 in the map for every later request.
     */
    private int refreshed = 0;
    /**
     * Last non-null response: load more reads its total, the scroll listener reads its topic name
     * and setHeadData fills the header from it.
     */
    private SpecialDetialBean data;

    private ImageView ivSpecialDetailCover;
    private ExpandableTextView etv;
    private CenterTextView tvTopicName;
    private TextView tvCourseBrowse;
    /**
     * Declared as IShareActivity but created in initView as a ShareBottomDialog.
     */
    private IShareActivity mShareBottomDialog;
    //标题栏
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    /**
     * One request map reused for every presenter call; its entries are overwritten in place, so
     * each request carries the current page and flags.
     */
    HashMap<String,Object> map = new HashMap<String, Object>();
    //第一个view的高度
    private int toolbarHeight=1;
    //分享
    private UMWeb web;
    /**
     * These three are copied from the response in setHeadData and stay null until the first
     * successful load.
     */
    private String shareImgUrl;
    private String shareTitle;
    private String shareContent;
    @Override
    public void onRefresh() {
        pageNo = 1;
        haveRefreshData = true;
        loadData(true);
    }

    @NonNull
    @Override
    public SpecialDetailPresenter createPresenter() {
        return new SpecialDetailPresenter();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void showContent() {
        if (contentView != null && contentView.isRefreshing()) {
            contentView.setRefreshing(false);
        }
        refreshed = 1;
        map.put("refreshed",refreshed);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // Shows the error state and clears the refresh flag, so a later load-more page appends
        // instead of clearing.
        if (loadLayout != null) {
            loadLayout.setStatus(-1);
        }
        if (contentView != null && contentView.isRefreshing()) {
            contentView.setRefreshing(false);
        }
        haveRefreshData = false;
    }

    @Override
    public void setData(SpecialDetialBean data) {
        // Re-enables the list, which load more disables while a page is pending, and ends the
        // adapter's load-more spinner before showing content.
        recyclerview.setEnabled(true);
        mCourseAdapter.loadMoreComplete();
        if (loadLayout != null) {
            loadLayout.setStatus(2);
        }

        if (contentView != null && contentView.isRefreshing()) {
            contentView.setRefreshing(false);
        }
        if (data != null && mCourseAdapter != null) {
            this.data = data;
            // The list is cleared only after a refresh or reload; load-more pages are appended to
            // what is already there.
            if (haveRefreshData) {
                mCourseAdapter.getData().clear();
            }
            SpecialDetialBean.CommoditiesPageBean commoditiesPage = data.getCommoditiesPage();
            if (commoditiesPage != null && commoditiesPage.getList() != null && commoditiesPage.getList().size() > 0) {
                mCourseAdapter.addData(commoditiesPage.getList());
                // Runs only when the page has items. For example, a first page of 4 items cannot
                // fill the screen, so paging is switched off.
                mCourseAdapter.disableLoadMoreIfNotFullPage();
            }
            // Runs on every page, so each response reloads the cover and rewrites the header texts
            // and share fields.
            setHeadData();
        } else {
            // A null response switches the loading layout to status 1.
            loadLayout.setStatus(1);
        }
        // Cleared after every response, so the next load-more page is appended.
        haveRefreshData = false;
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Only a non-refresh load (first load or reload) shows the full-screen loading state 0.
        if (!pullToRefresh) {
            if (loadLayout != null) {
                loadLayout.setStatus(0);
            }
        }
        map.put("pageNo",pageNo);
        getPresenter().loadSpecialDetail(pullToRefresh,map);
    }

    @Override
    public void onReload() {
        pageNo = 1;
        haveRefreshData = true;
        loadData(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_special_detail;
    }

    @Override
    public void initView() {
        // Order matters: the adapter must exist before loadMore attaches listeners to it, and the
        // map must hold id, pageNo, pageSize and refreshed before the first loadData.
        if (contentView != null) {
            contentView.setOnRefreshListener(this);
            contentView.setColorSchemeResources(R.color.text_green_color, R.color.text_green_color,
                    R.color.text_green_color, R.color.text_green_color);
        }
        if (loadLayout != null) {
            loadLayout.setLoadingConfig(new LoadingConfig.Builder().builder());
            loadLayout.setOnReloadListener(this);
        }
         mShareBottomDialog = new ShareBottomDialog(this);

        id = getIntent().getStringExtra("id");
        //标题栏
        toolbarMid.setText("");
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.arrow_back_white, 0, 0, 0);
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbarRight.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.register_icon_reprint_white, 0, 0, 0);
        toolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share data is read when the button is clicked, so it uses whatever the last
                // setHeadData stored, or nulls before the first load.
                ShareBean shareBean=new ShareBean("https://h5.app.example/subjectDetail-h5?id="+id,shareImgUrl,shareTitle,shareContent,"parent_share_lesson_no_credit");
                beginShareDialog(shareBean);
            }
        });
        initSpecialAdapter();
        loadMore();
        map.put("id",id);
        map.put("pageNo",pageNo);
        map.put("pageSize",pageSize);
        map.put("refreshed",refreshed);
        loadData(false);
    }

    /**
     * Registers three listeners on the list: paging, item clicks and the scroll that switches the
     * toolbar style.
     */
    private void loadMore() {
        mCourseAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //分页请求
                SpecialDetialBean.CommoditiesPageBean commoditiesPage = data != null ? data.getCommoditiesPage() : null;
                // Nothing is requested before a first response exists. Otherwise the adapter's
                // item count is compared with the server total: with 20 of 25 shown, pageNo moves
                // to 3 after 800 ms; with 25 of 25 shown, loading more is ended.
                if (data != null && commoditiesPage != null && commoditiesPage.getList() != null) {
                    // The list stays disabled until setData re-enables it.
                    recyclerview.setEnabled(false);
                    final int currentCount = mCourseAdapter.getData().size();
                    int totalCount = commoditiesPage.getTotal();
                    if (currentCount < totalCount) {
                        recyclerview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // pageNo is increased inside the delayed task, so it changes only
                                // when the request is actually sent.
                                pageNo++;
                                loadData(true);
                            }
                        }, 800);
                    } else {
                        recyclerview.setEnabled(true);
                        mCourseAdapter.loadMoreEnd();
                    }
                }
            }
        }, recyclerview);
        //内容点击
        mCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every click is logged with the item id; commodity type 1 opens
                // CourseDetailActivity, type 2 opens TextCourseActivity, and any other type is
                // only logged.
                CourseListBean item = (CourseListBean) mCourseAdapter.getItem(position);
                StatisticalBurialAgent.onEvent(SpecialDetailActivity.this, "subject_class_" + item.getId());
                if (item.getCommodityType() == 1) {
                    Intent intent = new Intent(SpecialDetailActivity.this,CourseDetailActivity.class);
                    intent.putExtra("id", item.getId() + "");
                    startActivity(intent);
                } else if (item.getCommodityType() == 2) {
                    Intent intent = new Intent(SpecialDetailActivity.this, TextCourseActivity.class);
                    intent.putExtra("id", item.getId() + "");
                    startActivity(intent);
                }
            }
        });
        //滚动监听
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Sums the vertical scroll since the listener was added. For example, with a 600 px
            // cover, after 600 px of scrolling the toolbar shows its background, dark icons and
            // the topic name, and scrolling back above that restores white icons and an empty
            // title.
            private int totalDy = 0;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy += dy;
                if(totalDy>= toolbarHeight){
                    viewSpecialTopBg.setVisibility(View.VISIBLE);
                    toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);
                    toolbarRight.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.openclass_icon_share, 0, 0, 0);
                    toolbarMid.setText(data.getTopicName());
                }else{
                    viewSpecialTopBg.setVisibility(View.INVISIBLE);
                    toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.arrow_back_white, 0, 0, 0);
                    toolbarRight.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.register_icon_reprint_white, 0, 0, 0);
                    toolbarMid.setText("");
                }

            }
        });
    }

    /**
     * 初始化adapter
     */
    private void initSpecialAdapter() {
        // The empty view says "暂无课程"; setHeaderAndEmpty(true) keeps the header visible while the
        // empty view is shown.
        recyclerview.setLayoutManager(new CustomLinearLayoutManager(getApplicationContext()));
        mCourseAdapter = new MainCourseAdapter(R.layout.parents_course_item, new ArrayList<CourseListBean>());
        View loadNoData = LayoutInflater.from(getApplicationContext()).inflate(R.layout.load_nodata, null);
        loadNoData.setVisibility(View.VISIBLE);
        TextView errorInfoView = (TextView) loadNoData.findViewById(R.id.tv_error_info);
        errorInfoView.setText("暂无课程");
        ImageView errorIconView = (ImageView) loadNoData.findViewById(R.id.iv_error_icon);
        errorIconView.setImageResource(R.mipmap.icon_comment_list_empty);
        mCourseAdapter.setEmptyView(loadNoData);
        recyclerview.setAdapter(mCourseAdapter);
        mCourseAdapter.setHeaderView(headView());
        mCourseAdapter.setHeaderAndEmpty(true);
    }

    //head view
    private View headView() {
        // Inflates the header and keeps references to its views so setHeadData can fill them on
        // each response.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_special_headview, null);
        etv = (ExpandableTextView) view.findViewById(R.id.etv);
        ivSpecialDetailCover = (ImageView) view.findViewById(R.id.iv_special_detail_cover);
        tvTopicName = (CenterTextView) view.findViewById(R.id.tv_topic_name);
        tvTopicName.setMaxLines(2);
        tvTopicName.setEllipsize(TextUtils.TruncateAt.END);
        tvCourseBrowse = (TextView) view.findViewById(R.id.tv_course_browse);
        ivSpecialDetailCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // toolbarHeight starts at 1, so the listener removes itself on its first call; the
                // height measured in that call is the one that stays.
                if (toolbarHeight  > 0) {
                    ivSpecialDetailCover.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                toolbarHeight = ivSpecialDetailCover.getMeasuredHeight();
            }
        });
        return view;
    }

    private void setHeadData() {
        //封面
        String cover = data.getCover();
        if (!TextUtils.isEmpty(cover)) {
           Glide.with(getApplicationContext()).load(cover)
                   .asBitmap()
                   .diskCacheStrategy(DiskCacheStrategy.ALL)
                   .into(new SimpleTarget<Bitmap>() {
                       @Override
                       public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                           //模糊处理后的bitmap
                           Bitmap finalBitmap = EasyBlur.with(getApplicationContext())
                                   .bitmap(resource)
                                   .radius(10)
                                   .scale(4)
                                   .policy(EasyBlur.BlurPolicy.FAST_BLUR)
                                   .blur();
                           ivSpecialDetailCover.setImageBitmap(finalBitmap);
                       }
                   });
        }

        //描述
        etv.setText(data.getSummary());
        //标题
        tvTopicName.setText(getText(data.getTopicName()));
        tvTopicName.getLineCount();
        //统计
        String count = "";
        SpecialDetialBean.CommoditiesPageBean commoditiesPage = data.getCommoditiesPage();
        if (commoditiesPage != null) {
            count += commoditiesPage.getTotal() + "个课程  ";
        }
        tvCourseBrowse.setText(count);
        //分享信息
         shareImgUrl = data.getCover();
         shareTitle = data.getTopicName();
         shareContent = data.getSummary();
    }


    /**
     * Measures each character at size 19 against a line width from getTagContainerWidth(100, ...).
     * The first time the sum reaches the width, counting moves to line two and restarts from 0.
     * When line two also reaches the width, the text is cut before character i-2 and "..." is
     * added. For example, with width 300 and 20 px per character, line two starts at i=14 and the
     * cut happens at i=29, keeping 27 characters.
     */
    public String getText( String task) {
        int lineWidth = ProfessionWidthUtils.getTagContainerWidth(100, getApplicationContext());
        float widthLineOne = 0;
        //是否已换到第二行
        boolean isLinetwo = false;
        if (TextUtils.isEmpty(task)) {
            // Null or empty titles come back unchanged.
            return task;
        } else {
            //获取字符串长度
            int len = task.length();
            //开始遍历字符串，获取字体长度
            for (int i = 0; i < len; i++) {
                widthLineOne += ProfessionWidthUtils.measureTextWidth(task.charAt(i) + "", getApplicationContext(), 19);
                if (widthLineOne >= lineWidth && !isLinetwo) {
                    isLinetwo = true;
                    widthLineOne = 0f;
                }
                if (isLinetwo && widthLineOne >= lineWidth) {
                    task = task.substring(0, i - 2) + "...";
                    return task;
                }
            }
            return task;
        }
    }

    //--------------------------分享相关----------------------------------------------------
    private ShareBean shareBean;

    //判断是否安装各种应用
    public boolean checkIsInstall(int index) {
        // Index 0 to 3 maps to WEIXIN, WEIXIN_CIRCLE, QQ and SINA; any other index returns false.
        boolean isInstall = false;
        UMShareAPI mShareAPI = UMShareAPI.get(SpecialDetailActivity.this);
        switch (index) {
            case 0://微信好友
                isInstall = mShareAPI.isInstall(SpecialDetailActivity.this, SHARE_MEDIA.WEIXIN);
                break;
            case 1://微信朋友圈
                isInstall = mShareAPI.isInstall(SpecialDetailActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 2://qq
                isInstall = mShareAPI.isInstall(SpecialDetailActivity.this, SHARE_MEDIA.QQ);
                break;
            case 3://微博
                isInstall = mShareAPI.isInstall(SpecialDetailActivity.this, SHARE_MEDIA.SINA);
                break;
        }
        return isInstall;
    }

    //各种应用分享
    private void realShare(int position) {
        // Uses the same positions as the dialog and reads the shareBean stored by
        // beginShareDialog. When the target app is missing, a toast is shown instead; positions
        // outside 0 to 3 do nothing.
        switch (position) {
            case 0://微信好友
                if (checkIsInstall(0)) {
                    beginShare(SHARE_MEDIA.WEIXIN, shareBean.getLinkUrl(), shareBean.getImgUrl(), shareBean.getTitle(),
                            shareBean.getDesc());
                } else {
                    ToastDialog.showToast(getApplicationContext(), getResources().getString(R.string.um_not_install_wechat));
                }
                break;
            case 1://微信朋友圈
                if (checkIsInstall(1)) {
                    beginShare(SHARE_MEDIA.WEIXIN_CIRCLE, shareBean.getLinkUrl(), shareBean.getImgUrl(), shareBean.getTitle(),
                            shareBean.getDesc());
                } else {
                    ToastDialog.showToast(getApplicationContext(), getResources().getString(R.string.um_not_install_wechat));
                }
                break;
            case 2://qq
                if (checkIsInstall(2)) {
                    beginShare(SHARE_MEDIA.QQ, shareBean.getLinkUrl(), shareBean.getImgUrl(), shareBean.getTitle(),
                            shareBean.getDesc());
                } else {
                    ToastDialog.showToast(getApplicationContext(), getResources().getString(R.string.um_not_install_qq));
                }
                break;
            case 3://微博
                if (checkIsInstall(3)) {
                    beginShare(SHARE_MEDIA.SINA, shareBean.getLinkUrl(), shareBean.getImgUrl(), shareBean.getTitle(),
                            shareBean.getDesc());
                } else {
                    ToastDialog.showToast(getApplicationContext(), getResources().getString(R.string.um_not_install_weibo));
                }
                break;
        }
    }

    //开启分享弹窗
    public void beginShareDialog(ShareBean shareBean) {
        // The bean is stored before the dialog opens so realShare can read it. The listener is
        // replaced on every call, and the dialog is shown only if it is not already showing.
        this.shareBean = shareBean;
        //注册分享回调监听
        mShareBottomDialog.setOnShareListener(new ShareBottomDialog.OnShareListener() {
            @Override
            public void onItemClick(int position) {
                realShare(position);
                mShareBottomDialog.dismiss();
            }
        });
        if (mShareBottomDialog != null && !mShareBottomDialog.isShowing()) {
            mShareBottomDialog.show();
        }
    }

    /**
     * Each result is shown inside runOnUiThread, so the status display runs on the main thread
     * whatever thread the callback arrives on.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(final SHARE_MEDIA platform) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DispalyShareStatus.showShareSuccess(SpecialDetailActivity.this, platform);
                }
            });
        }

        @Override
        public void onError(final SHARE_MEDIA platform, final Throwable t) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DispalyShareStatus.showShareFailed(SpecialDetailActivity.this, platform);
                }
            });
        }

        @Override
        public void onCancel(final SHARE_MEDIA platform) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DispalyShareStatus.showShareCancel(SpecialDetailActivity.this, platform);
                }
            });
        }
    };

    //开启分享
    public void beginShare(SHARE_MEDIA share_media, String url, String imgurl, String title, String desc) {
        UMImage thumb = null;
        // The thumbnail comes from ImagePrexUtil.ImageUrl(imgurl) when that is non-empty;
        // otherwise the bundled img_share image is used.
        if (!"".equals(ImagePrexUtil.ImageUrl(imgurl))) {
            String imgUrl = ImagePrexUtil.ImageUrl(imgurl);
            //图片对象
            thumb = new UMImage(this, imgUrl);
        } else {
            thumb = new UMImage(this, R.mipmap.img_share);
        }
        ShareAction shareAction = new ShareAction(SpecialDetailActivity.this);
        shareAction.withText(desc);
        //链接地址
        if (!"".equals(ImagePrexUtil.ImageUrl(url))) {
            String requestUrl = ImagePrexUtil.ImageUrl(url);
            url = requestUrl ;
        }
        // SINA gets the image plus the link as text, which replaces the description set above.
        // Other platforms get a link card with title, description and thumbnail, or only the raw
        // image when the link is empty.
        if (share_media == SHARE_MEDIA.SINA) {
            if (thumb != null) {
                thumb.setThumb(thumb);
                shareAction.withMedia(thumb).withText(url);
            } else {
                shareAction.withText(url);
            }
        } else {
            if (!StringUtils.isEmpty(url)) {
                //带链接的分享
                web = new UMWeb(url);
                web.setTitle(title);//标题
                web.setDescription(desc);//描述
                if (thumb != null) {
                    web.setThumb(thumb);  //缩略图
                }
                shareAction.withMedia(web);
            } else {
                if (thumb != null) {
                    UMImage image = new UMImage(this, imgurl);
                    shareAction.withMedia(image);
                }
            }
        }
        // Results come back through umShareListener.
        shareAction.setPlatform(share_media).setCallback(umShareListener).share();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes activity results on to UMShareAPI so the share SDK receives the answer from the
        // target app.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(SpecialDetailActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Releases the share SDK's hold on this activity when it is destroyed.
        super.onDestroy();
        UMShareAPI.get(SpecialDetailActivity.this).release();
    }
}
