/*
 * Shows one topic: a header with cover image, title, summary and course count, above a two-column
 * grid of its courses that supports pull-to-refresh, load-more paging and sharing. initView reads
 * the topic id from the launching Intent into the shared request map, then builds the adapter and
 * asks the presenter for the first page. The presenter answers through setData,
 * loadMoreDataSuccess, loadMoreDataFailed, showContent or showError, which fill the list and
 * advance pageNo. The toolbar share button stays hidden until the first setData fills the share
 * fields; it then opens a bottom dialog whose choice is handed to the Umeng share SDK.
 */
package com.sx985.am.parentscourse.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.sx985.am.R;
import com.sx985.am.commonview.dialog.ShareBottomDialog;
import com.sx985.am.commonview.loadview.LoadingConfig;
import com.sx985.am.commonview.loadview.LoadingLayout;
import com.sx985.am.framework.IShareActivity;
import com.sx985.am.parentscourse.adapter.CourseHomeListAdapter;
import com.sx985.am.parentscourse.bean.CourseListBean;
import com.sx985.am.parentscourse.bean.SpecialDetialBean;
import com.sx985.am.parentscourse.presenter.SpecialDetailPresenterNew;
import com.sx985.am.parentscourse.view.SpecialDetailViewNew;
import com.sx985.am.umengshare.bean.ShareBean;
import com.sx985.am.umengshare.view.DispalyShareStatus;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.cyvozo.parents.am.zmcircle.util.encrypt.ProfessionWidthUtils;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;
import com.zenvevio.lib.common.baseUtils.ImagePrexUtil;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.baseUtils.ToastUtils;
import com.zenvevio.lib.common.customview.ExpandableTextView;
import com.zenvevio.lib.common.customview.ToastDialog;

import java.util.HashMap;

/**
 * 专题---课程列表
 */

public class SpecialDetailActivityNew extends BaseMvpActivity<SpecialDetailViewNew, SpecialDetailPresenterNew> implements SwipeRefreshLayout.OnRefreshListener, LoadingLayout.onReloadListener, SpecialDetailViewNew {
    /**
     * Views bound by ButterKnife; the two toolbar icons come from another module's R class, so
     * those ids must exist in this activity's layout.
     */
    @BindView(R.id.contentView) SwipeRefreshLayout mContentView;
    @BindView(R.id.load_layout) LoadingLayout mLoadLayout;
    @BindView(R.id.recyclerview) RecyclerView mRecyclerView;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left) ImageView mToolbarLeft;
    @BindView(com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_right) ImageView mToolbarRight;
    private IShareActivity mShareBottomDialog;
    private ExpandableTextView etv;
    private ImageView ivSpecialDetailCover;
    /**
     * Topic id from the Intent extra "id"; it is also stored in map and used in the share link.
     */
    private String id;
    /**
     * Bean handed to beginShareDialog and read later by realShare when the user picks a platform.
     */
    private ShareBean shareBean;
    /**
     * Set by setHeadData after the first fill, so the cover, title, summary and share fields are
     * set once and later refreshes only update the count.
     */
    private boolean bHeadInit;
    private TextView tvCourseCount;
    private TextView tvTopicName;
    private SpecialDetialBean mSpecialDetialBean;
    /**
     * pageNo is the next page to request: reset to 1 by refresh and reload, and raised by one
     * after each successful first-page or load-more result.
     */
    private int pageSize = 10;
    private int pageNo = 1;
    private CourseHomeListAdapter mCourseAdapter;
    /**
     * Sent to the presenter as "refreshed": 0 for the very first request, then 1 once showContent
     * or onRefresh has run.
     */
    private int refreshed = 0;
    private UMWeb web;
    private String shareTitle;
    private String shareContent;
    private String shareImgUrl;

    @Override
    public void initStatus() {

    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Only a non-pull load changes the loading layout's status; a pull-to-refresh keeps the
        // current list on screen while the swipe spinner runs.
        if (!pullToRefresh && mLoadLayout != null) {
            mLoadLayout.setStatus(0);
        }
        ((SpecialDetailPresenterNew) getPresenter()).loadSpecialDetail(pullToRefresh, requestMap());
    }

    @Override
    public void onReload() {
        // Retry from the loading layout's error state starts over at the first page, the same as a
        // fresh load.
        pageNo = 1;
        loadData(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activiy_new_special_detail;
    }

    /**
     * Request parameters shared by every request: "id" is put once in initView, and requestMap
     * overwrites the paging keys on the same instance each time.
     */
    HashMap<String, Object> map = new HashMap<>();

    @Override
    public void initView() {

        // Null checks guard against the binding not finding these views in the layout.
        if (mContentView != null) {
            mContentView.setOnRefreshListener(this);
            mContentView.setColorSchemeResources(
                    R.color.text_green_color,
                    R.color.text_green_color,
                    R.color.text_green_color,
                    R.color.text_green_color
            );
        }
        if (mLoadLayout != null) {
            mLoadLayout.setLoadingConfig(new LoadingConfig.Builder().builder());
            mLoadLayout.setOnReloadListener(this);
        }
        mShareBottomDialog = new ShareBottomDialog(this);
        Intent intent = getIntent();
        // Without the extra, only a toast is shown; loading still runs, with a map that has no
        // "id" key.
        if (intent.hasExtra("id")) {
            id = intent.getStringExtra("id");
            map.put("id", id);
        } else {
            ToastUtils.show(this, "专题Id获取异常，请返回重新进入");
        }

        mToolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back2Pre();
            }
        });
        // Hidden until setData, so sharing cannot start before the share title, image and summary
        // are filled.
        mToolbarRight.setVisibility(View.GONE);
        mToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share link built from the topic id, with the cover, topic name and summary saved
                // by setHeadData; the last argument is a fixed tag passed into ShareBean.
                beginShareDialog(new ShareBean("https://h5.shop.example/subjectDetail-h5?id=" + id,
                        shareImgUrl,
                        shareTitle,
                        shareContent, "parent_share_lesson_no_credit"));
            }
        });
        // The adapter and header must exist before loadData, because the results are written into
        // them.
        initAdapter();
        loadData(false);
    }

    private void initAdapter() {
        // Starts with no data; items arrive through setNewData and addMoreData.
        mCourseAdapter = new CourseHomeListAdapter(R.layout.item_special_list, null);
        View loadNoData = LayoutInflater.from(getApplicationContext()).inflate(R.layout.load_nodata, null);
        loadNoData.setVisibility(View.VISIBLE);
        ((TextView) loadNoData.findViewById(R.id.tv_error_info)).setText("暂无课程");
        ((ImageView) loadNoData.findViewById(R.id.iv_error_icon)).setImageResource(R.mipmap.icon_comment_list_empty);
        mCourseAdapter.setEmptyView(loadNoData);
        // headerView also looks up the header's text views, so setHeadData only works after this
        // call.
        mCourseAdapter.addHeaderView(headerView());
        // Two columns; horizontal scrolling is turned off in the layout manager.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        mCourseAdapter.setPageSize(pageSize);
        // With BaseQuickAdapter this keeps the header visible while the empty view is shown, so
        // the topic info stays up when there are no courses.
        mCourseAdapter.setHeaderAndEmpty(true);
        mRecyclerView.setAdapter(mCourseAdapter);
        mCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position comes from BaseQuickAdapter's click callback and is passed straight to
                // getItem; the id is sent on as a string by concatenating with "".
                CourseListBean data = (CourseListBean) mCourseAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("id", data.getId() + "");
                // commodity type 1 opens the course detail, others the text course
                if (data.getCommodityType() == 1) {
                    // The first picture, if any, is passed as the detail screen's image; a null or
                    // empty list sends no "courseImg".
                    if (data.getPics() != null && data.getPics().size() > 0) {
                        bundle.putString("courseImg", data.getPics().get(0));
                    }
                    bundle.putString("courseTitle", data.getCommodityName());
                    go2Next(CourseDetailActivityNew.class, ActivityFlag.CAN_BACK.setBundle(bundle));
                } else {
                    go2Next(TextCourseActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle));
                }
            }
        });
        mCourseAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // If the adapter reports the last page, load-more is closed; otherwise the
                // presenter is asked for the page in pageNo, whose result arrives in
                // loadMoreDataSuccess or loadMoreDataFailed.
                if (mCourseAdapter.isLastPage()) {
                    mCourseAdapter.loadMoreEnd();
                } else {
                    ((SpecialDetailPresenterNew) getPresenter()).loadMoreSpecialDetail(false, requestMap());
                }
            }
        }, mRecyclerView);
    }

    private View headerView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_special_detail_new, null);
        // Makes the status bar transparent over the image area with the toolbar offset below it.
        StatusBarUtil.setTransparentForImageView(this, mToolbar);
        etv = (ExpandableTextView) headerView.findViewById(R.id.tv_special_content);
        // Found through the activity's own view tree, not the inflated header, so the cover view
        // belongs to the activity layout.
        ivSpecialDetailCover = (ImageView) findViewById(R.id.special_img);
        tvCourseCount = (TextView) headerView.findViewById(R.id.tv_special_count);
        tvTopicName = (TextView) headerView.findViewById(R.id.tv_special_text);
        return headerView;
    }


    @Override
    @NonNull
    public SpecialDetailPresenterNew createPresenter() {
        return new SpecialDetailPresenterNew();
    }

    @Override
    public void onRefresh() {
        // Refresh starts again at page 1 and marks later requests as refreshed; the adapter's
        // refresh is called before the new request goes out.
        pageNo = 1;
        refreshed = 1;
        mCourseAdapter.refresh();
        loadData(true);
    }

    /**
     * Returns the shared map itself, not a copy, with the current paging values written in; for
     * example after two pages have loaded it carries pageNo 3 and pageSize 10 with the stored id.
     */
    private HashMap<String, Object> requestMap() {
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("refreshed", refreshed);
        return map;
    }

    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void showContent() {
        // Stops the swipe spinner if a pull-to-refresh was running.
        if (mContentView != null && mContentView.isRefreshing()) {
            mContentView.setRefreshing(false);
        }
        // From now on requests carry refreshed = 1.
        refreshed = 1;
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // Puts the loading layout into its error state, where the retry action calls onReload.
        if (mLoadLayout != null) {
            mLoadLayout.setStatus(-1);
        }
        if (mContentView != null && mContentView.isRefreshing()) {
            mContentView.setRefreshing(false);
        }
    }

    private int mToolbarHeight = 1;

    @Override
    public void setData(SpecialDetialBean data) {
        mSpecialDetialBean = data;
        // Showing the share button here, after data arrives, is what lets sharing start.
        if (mToolbarRight.getVisibility() == View.GONE) {
            mToolbarRight.setVisibility(View.VISIBLE);
        }
        setHeadData();
        // A null list leaves the adapter's current data in place; a non-null one replaces it,
        // which also clears earlier load-more pages.
        mRecyclerView.setEnabled(true);
        if (data.getCommoditiesPage().getList() != null) {
            mCourseAdapter.setNewData(data.getCommoditiesPage().getList());
        }
        if (mLoadLayout != null) {
            mLoadLayout.setStatus(2);
        }
        if (mContentView != null && mContentView.isRefreshing()) {
            mContentView.setRefreshing(false);
        }
        // The first page is loaded, so the next load-more asks for page 2.
        ++pageNo;
    }

    private void setHeadData() {
        SpecialDetialBean.CommoditiesPageBean commoditiesPage = mSpecialDetialBean.getCommoditiesPage();
        if (commoditiesPage != null) {
            // The count comes from the page's total and is updated on every result, unlike the
            // fields inside the bHeadInit block.
            tvCourseCount.setText(getString(R.string.course_count, commoditiesPage.getTotal()));
        }
        if (!bHeadInit) {
            String cover = mSpecialDetialBean.getCover();
            if (!TextUtils.isEmpty(cover)) {
                // Glide loads the cover as a Bitmap using the application context, so the request
                // follows the application's lifecycle rather than this activity's; it is cached on
                // disk and set on the view when ready.
                Glide.with(getApplicationContext()).load(cover).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        ivSpecialDetailCover.setImageBitmap(resource);
                    }
                });
            }
            etv.setText(mSpecialDetialBean.getSummary());

            // The topic name is shortened to at most two lines by getText before display.
            tvTopicName.setText(getText(mSpecialDetialBean.getTopicName()));

            // These three fields feed the toolbar share button; they are only set here, so sharing
            // before the first setData would send nulls.
            shareImgUrl = mSpecialDetialBean.getCover();
            shareTitle = mSpecialDetialBean.getTopicName();
            shareContent = mSpecialDetialBean.getSummary();
            bHeadInit = true;
        }
    }

    /**
     * Limits the text to two lines of the tag container width, ending it with "..." when longer.
     */
    public String getText(String task) {

        // Width is measured per character at text size 19 against the width from
        // getTagContainerWidth(100, ...). For example, with a line width of 100 and characters 20
        // wide, the first line fills at index 4 and the total resets; the second fills at index 9,
        // giving the first 7 characters plus "...". Text that never fills two lines is returned
        // unchanged, and null or empty input is returned as is.
        int lineWidth = (int) ProfessionWidthUtils.getTagContainerWidth(100, getApplicationContext());

        float mTextPaddingWidth = 0;
        boolean isNewLine = false;
        if (!TextUtils.isEmpty(task)) {
            for (int i = 0; i < task.length(); i++) {
                mTextPaddingWidth += ProfessionWidthUtils.measureTextWidth(task.charAt(i) + "", getApplicationContext(), 19);
                // The first time the running width reaches the line width, the count restarts for
                // the second line; the flag keeps this from happening again.
                if (mTextPaddingWidth >= lineWidth && isNewLine != true) {
                    isNewLine = true;
                    mTextPaddingWidth = 0;
                }
                if (isNewLine) {
                    if (mTextPaddingWidth >= lineWidth) {
                        // Cutting at i - 2 leaves room for the three dots on the second line.
                        task = task.substring(0, i - 2) + "...";
                        break;
                    }
                }
            }
        } else {
            return task;
        }

        return task;
    }

    /**
     * Indexes 0 to 3 select WeChat, WeChat Moments, QQ and Sina Weibo, in the same order realShare
     * and the share dialog use; any other index returns false.
     */
    public boolean checkIsInstall(int shareIndex) {
        boolean isInstalledclient = false;
        UMShareAPI mShareAPI = UMShareAPI.get(this);
        switch (shareIndex) {
            case 0:
                isInstalledclient = mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN);
                break;
            case 1:
                isInstalledclient = mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 2:
                isInstalledclient = mShareAPI.isInstall(this, SHARE_MEDIA.QQ);
                break;
            case 3:
                isInstalledclient = mShareAPI.isInstall(this, SHARE_MEDIA.SINA);
                break;
            default:
                break;
        }
        return isInstalledclient;
    }

    /**
     * Each platform is shared only if its app is installed; otherwise a toast names the missing
     * app, with both WeChat cases using the same message.
     */
    private void realShare(int type) {
        switch (type) {
            case 0:
                if (checkIsInstall(0)) {
                    beginShare(SHARE_MEDIA.WEIXIN, shareBean.getLinkUrl(), shareBean.getImgUrl(), shareBean.getTitle(), shareBean.getDesc());
                } else {
                    ToastDialog.showToast(getApplicationContext(), getResources().getString(R.string.um_not_install_wechat));
                }
                break;
            case 1:
                if (checkIsInstall(1)) {
                    beginShare(SHARE_MEDIA.WEIXIN_CIRCLE, shareBean.getLinkUrl(), shareBean.getImgUrl(), shareBean.getTitle(), shareBean.getDesc());
                } else {
                    ToastDialog.showToast(getApplicationContext(), getResources().getString(R.string.um_not_install_wechat));
                }
                break;
            case 2:
                if (checkIsInstall(2)) {
                    beginShare(SHARE_MEDIA.QQ, shareBean.getLinkUrl(), shareBean.getImgUrl(), shareBean.getTitle(), shareBean.getDesc());
                } else {
                    ToastDialog.showToast(getApplicationContext(), getResources().getString(R.string.um_not_install_qq));
                }
                break;
            case 3:
                if (checkIsInstall(3)) {
                    beginShare(SHARE_MEDIA.SINA, shareBean.getLinkUrl(), shareBean.getImgUrl(), shareBean.getTitle(), shareBean.getDesc());
                } else {
                    ToastDialog.showToast(getApplicationContext(), getResources().getString(R.string.um_not_install_weibo));
                }
                break;
            default:
                break;
        }
    }

    public void beginShareDialog(ShareBean shareBean) {
        this.shareBean = shareBean;
        // The listener is set again on each call so it reads the latest shareBean; after a choice
        // the share starts and the dialog closes.
        mShareBottomDialog.setOnShareListener(new ShareBottomDialog.OnShareListener() {
            @Override
            public void onItemClick(int type) {
                realShare(type);
                mShareBottomDialog.dismiss();
            }
        });
        if (mShareBottomDialog != null && !mShareBottomDialog.isShowing()) {
            mShareBottomDialog.show();
        }
    }

    public void beginShare(SHARE_MEDIA platform, String jumpUrl, String imageurl, String title, String contenttext) {
        UMImage image;
        // A non-empty result from ImagePrexUtil.ImageUrl is used as the image URL; otherwise the
        // bundled share image is used.
        if (!"".equals(ImagePrexUtil.ImageUrl(imageurl))) {
            String imgurl = ImagePrexUtil.ImageUrl(imageurl);
            image = new UMImage(this, imgurl);
        } else {
            image = new UMImage(this, R.mipmap.img_share);
        }
        final SHARE_MEDIA share_media = platform;
        ShareAction shareAction = new ShareAction(this);
        shareAction.withText(contenttext);
        // The link gets the same treatment, and is kept as given when ImageUrl returns an empty
        // string.
        if (!"".equals(ImagePrexUtil.ImageUrl(jumpUrl))) {
            jumpUrl = ImagePrexUtil.ImageUrl(jumpUrl);
        }
        // Sina gets the image, using itself as its thumbnail, with the link as text; the other
        // platforms get a web card with title, description and thumbnail.
        if (platform == SHARE_MEDIA.SINA) {
            if (image != null) {
                image.setThumb(image);
                shareAction.withMedia(image).withText(jumpUrl);
            } else {
                shareAction.withText(jumpUrl);
            }
        } else {
            if (!StringUtils.isEmpty(jumpUrl)) {
                web = new UMWeb(jumpUrl);
                web.setTitle(title);
                web.setDescription(contenttext);
                if (image != null) {
                    web.setThumb(image);
                }
                shareAction.withMedia(web);
            } else {
                if (image != null) {
                    UMImage umImage = new UMImage(this, imageurl);
                    shareAction.withMedia(umImage);
                }
            }
        }
        // The result arrives in umShareListener.
        shareAction.setPlatform(share_media).setCallback(umShareListener).share();
    }

    private int mRgbBlue = Color.WHITE;
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(final SHARE_MEDIA platform) {

            // Each result is shown through runOnUiThread, so the status display runs on the main
            // thread whichever thread the SDK calls back on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DispalyShareStatus.showShareSuccess(SpecialDetailActivityNew.this, platform);
                }
            });
        }

        @Override
        public void onError(final SHARE_MEDIA platform, Throwable t) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DispalyShareStatus.showShareFailed(SpecialDetailActivityNew.this, platform);
                }
            });

        }

        @Override
        public void onCancel(final SHARE_MEDIA platform) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DispalyShareStatus.showShareCancel(SpecialDetailActivityNew.this, platform);

                }
            });
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results from the platform apps to the share SDK, which needs them to report
        // share and login outcomes.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity when it is destroyed.
        UMShareAPI.get(this).release();
    }

    @Override
    public void loadMoreDataSuccess(SpecialDetialBean specialDetialBean) {
        // Appends the next page to the adapter and advances pageNo so the following load-more asks
        // for the page after it.
        mCourseAdapter.addMoreData(specialDetialBean.getCommoditiesPage().getList());
        ++pageNo;
    }

    @Override
    public void loadMoreDataFailed() {
        // pageNo is left unchanged here, so a retry requests the same page again.
        mCourseAdapter.loadMoreFail();
    }
}
