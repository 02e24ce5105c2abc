/*
 * Shows one course topic: a header with cover, topic name, summary and course count, plus two
 * tabbed list fragments and a share menu. initView reads the "id" extra into the shared request
 * map, builds the fragments and listeners, then calls loadData. The presenter answers through
 * setData, showContent or showError, which update the loading layout and refresh header.
 * Pull-to-refresh resets paging, reloads the header and posts a RefreshNotifyEvent on EventBus.
 * The share button appears only after setData; it goes through beginShareDialog, realShare and
 * beginShare, with umShareListener reporting the outcome. onDestroy undoes the Glide, share-SDK
 * and EventBus setup that the other methods made.
 */
package com.sx985.am.parentscourse.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sx985.am.R;
import com.sx985.am.apiservices.linkapi.MappingType;
import com.sx985.am.commonview.CustomSlidingTabLayout;
import com.sx985.am.commonview.dialog.ShareBottomDialog;
import com.sx985.am.commonview.loadview.LoadingConfig;
import com.sx985.am.commonview.loadview.LoadingLayout;
import com.sx985.am.framework.IShareActivity;
import com.sx985.am.parentscourse.bean.SpecialDetialBean;
import com.sx985.am.parentscourse.event.SpecialDetailTabScrollEvent;
import com.sx985.am.parentscourse.fragment.RefreshNotifyEvent;
import com.sx985.am.parentscourse.fragment.SpecialDetailListFragment;
import com.sx985.am.parentscourse.presenter.SpecialDetailPresenterNew;
import com.sx985.am.parentscourse.view.SpecialDetailViewNew;
import com.sx985.am.umengshare.bean.ShareBean;
import com.sx985.am.umengshare.view.DispalyShareStatus;
import com.sx985.am.utils.ResourceUtils;
import com.sx985.am.utils.refresh.MyRefreshHeaderToolBar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.cyvozo.parents.am.zmcircle.util.encrypt.ProfessionWidthUtils;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.baseUtils.ImagePrexUtil;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.baseUtils.ToastUtils;
import com.zenvevio.lib.common.customview.ExpandableTextView;
import com.zenvevio.lib.common.customview.ToastDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecialDetailActivityNew2 extends BaseMvpActivity<SpecialDetailViewNew, SpecialDetailPresenterNew>
        implements SwipeRefreshLayout.OnRefreshListener, LoadingLayout.onReloadListener, SpecialDetailViewNew {

    @BindView(R.id.contentView)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.my_app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tv_special_content)
    ExpandableTextView mExpandableTextView;
    @BindView(R.id.special_img)
    ImageView mIvSpecialDetailCover;
    @BindView(R.id.tv_special_count)
    TextView mTvCourseCount;
    @BindView(R.id.tv_special_text)
    TextView mTvTopicName;
    @BindView(R.id.load_layout)
    LoadingLayout mLoadLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tabLayout)
    CustomSlidingTabLayout mTabLayout;

    @BindView(com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left)
    ImageView mToolbarLeft;
    @BindView(com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_right)
    ImageView mToolbarRight;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Filled once in initView with two fragments, one for type 1 and one for type 2; it stays
     * empty when the intent has no id.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Titles are read by pager position, so they must stay in the same order as mFragmentList.
     */
    private String[] mTabTitles = new String[]{"视频课程", "图文课程"};
    /**
     * These become request parameters in requestMap; refreshed starts at 0, so the first request
     * sends pageNo=1, pageSize=10, refreshed=0, and later ones send refreshed=1.
     */
    private int pageSize = 10, pageNo = 1, refreshed;
    private String id = null;
    /**
     * The same map is reused for every request: "id" is put once in initView, and requestMap
     * overwrites the paging keys before each call.
     */
    private   HashMap<String,Object> map=new HashMap<>();
    private SpecialDetialBean mSpecialDetialBean;

    /**
     * Kept in a field so onDestroy can clear the pending Glide load.
     */
    private SimpleTarget<Bitmap> mBitmapSimpleTarget;

    @Override
    public void loadData(boolean pullToRefresh) {
        // Only a non-pull load touches the loading layout; a pull refresh leaves it as it is and
        // shows progress in the refresh header instead.
        if (!pullToRefresh) {
            if (mLoadLayout != null) {
                mLoadLayout.setStatus(0);
            }
        }
        getPresenter().loadSpecialDetail(pullToRefresh, requestMap());
    }

    @Override
    public void onReload() {
        // Reloading starts from the first page again.
        pageNo = 1;
        loadData(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_special_detail_2;
    }

    @Override
    public void initView() {
        //EventBus注册事件通知
        EventBus.getDefault().register(this);
        StatusBarUtil.setTransparentForImageView(SpecialDetailActivityNew2.this, mToolbar);
        if (mLoadLayout != null) {
            LoadingConfig config = new LoadingConfig.Builder()
                    .builder();
            mLoadLayout.setLoadingConfig(config);
            mLoadLayout.setOnReloadListener(SpecialDetailActivityNew2.this);
        }

        mShareBottomDialog=new ShareBottomDialog(SpecialDetailActivityNew2.this);
        Intent intent = getIntent();
        // With no id the map has no "id" key and no fragments are added, but loadData at the end
        // of this method still runs.
        if (intent.hasExtra("id")) {
            id = intent.getStringExtra("id");
            MappingType.addId(getClass(), id);
            map.put("id",id);
        } else {
            ToastUtils.show(SpecialDetailActivityNew2.this, ResourceUtils.getStringResource(SpecialDetailActivityNew2.this, R.string.id_exception_string));
        }
        mToolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back2Pre();
            }
        });
        mToolbarRight.setVisibility(View.GONE);

        // Integer.valueOf(id) requires the extra to be a decimal integer string.
        if (id != null) {
            mFragmentList.add(SpecialDetailListFragment.newInstance(1, Integer.valueOf(id)));
            mFragmentList.add(SpecialDetailListFragment.newInstance(2, Integer.valueOf(id)));
        }
        //设置viewpager缓存的数目
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeaderToolBar(SpecialDetailActivityNew2.this, smartRefreshLayout));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                SpecialDetailActivityNew2.this.onRefresh();
            }
        });
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // A verticalOffset of 0 means the app bar is fully expanded, so pull-to-refresh
                // only works at the top; once the bar collapses even partly, the offset is
                // negative and refreshing is turned off.
                if (verticalOffset >= 0){
                    smartRefreshLayout.setEnabled(true);
                }else{
                    smartRefreshLayout.setEnabled(false);
                }
            }
        });
        // Runs after every listener is attached, so the presenter's callbacks find the views
        // ready.
        loadData(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSelectTab(SpecialDetailTabScrollEvent specialDetailTabScrollEvent) {
        // Positions at or beyond the tab count are ignored, so an event for a tab that does not
        // exist changes nothing.
        if (mTabLayout != null && mTabLayout.getTabCount() > specialDetailTabScrollEvent.getTabPosition()) {
            mTabLayout.setCurrentTab(specialDetailTabScrollEvent.getTabPosition());
        }
    }

    @NonNull
    @Override
    public SpecialDetailPresenterNew createPresenter() {
        return new SpecialDetailPresenterNew();
    }


    @Override
    public void onRefresh() {
        // Paging is reset and refreshed set to 1 before loadData builds the request map, so the
        // refresh request always asks for page 1.
        pageNo = 1;
        refreshed = 1;
        loadData(true);
        // The event goes out after the header reload starts, so any subscriber to
        // RefreshNotifyEvent can reload its own list at the same time.
        RefreshNotifyEvent refreshNotifyEvent = new RefreshNotifyEvent();
        refreshNotifyEvent.setbRefresh(true);
        EventBus.getDefault().post(refreshNotifyEvent);
    }

    /**
     * Writes into and returns the shared map, so every caller gets the same instance with the
     * current paging values.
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
        if (smartRefreshLayout != null) {
            MyRefreshHeaderToolBar myRefreshHeaderToolBar = (MyRefreshHeaderToolBar) smartRefreshLayout.getRefreshHeader();
            myRefreshHeaderToolBar.onLoadState(true);
        }
        // After any successful load, later requests send refreshed=1.
        refreshed = 1;
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        if (mLoadLayout != null) {
            mLoadLayout.setStatus(-1);
        }
        if (smartRefreshLayout != null) {
            MyRefreshHeaderToolBar myRefreshHeaderToolBar = (MyRefreshHeaderToolBar) smartRefreshLayout.getRefreshHeader();
            myRefreshHeaderToolBar.onLoadState(false);
        }
    }


    @Override
    public void loadMoreDataSuccess(SpecialDetialBean specialDetialBean) {
    }

    @Override
    public void loadMoreDataFailed() {
    }

    /**
     * Caches the bean, shows the share button and fills the header, then sets the loading layout
     * status and tells the refresh header that the load succeeded.
     */
    @Override
    public void setData(SpecialDetialBean data) {
        this.mSpecialDetialBean = data;
        mToolbarRight.setVisibility(View.VISIBLE);

        mToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is read when the button is clicked, not when the listener is set, so a
                // later refresh's data is used; a missing commodities page gives count 0.
                int count = mSpecialDetialBean.getCommoditiesPage() != null ? mSpecialDetialBean.getCommoditiesPage().getTotal() : 0;
                // The share link carries id, count and share=true as query parameters.
                String linkUrl="https://wap.example/wx-yxk/#/curriculum/detail?"+ "id="+id+"&count="+count+"&share=true";
                // shareImgUrl, shareTitle and shareContent are filled by setHeadData, which runs
                // before any click is possible.
                ShareBean shareBean = new ShareBean(linkUrl,shareImgUrl,shareTitle,shareContent,"parent_share_lesson_no_credit");
                beginShareDialog(shareBean);
            }
        });

        setHeadData();
        if (mLoadLayout != null) {
            mLoadLayout.setStatus(2);
        }
        if (smartRefreshLayout != null) {
            MyRefreshHeaderToolBar myRefreshHeaderToolBar = (MyRefreshHeaderToolBar) smartRefreshLayout.getRefreshHeader();
            myRefreshHeaderToolBar.onLoadState(true);
        }
    }

    /**
     * Needs mSpecialDetialBean to be set; the count text is left unchanged when the commodities
     * page is missing.
     */
    private void setHeadData() {
        SpecialDetialBean.CommoditiesPageBean mCommoditiesPage = mSpecialDetialBean.getCommoditiesPage();
        if (mCommoditiesPage != null) {
            mTvCourseCount.setText(getString(R.string.course_count, mCommoditiesPage.getTotal()));
        }
        String mCover = mSpecialDetialBean.getCover();
        if (!TextUtils.isEmpty(mCover)) {
            // The bitmap is set only if the view is still bound, because it can arrive after
            // onDestroy has cleared the bindings.
            mBitmapSimpleTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (mIvSpecialDetailCover != null) {
                        mIvSpecialDetailCover.setImageBitmap(resource);
                    }
                }
            };
            Glide.with(getApplicationContext()).load(mCover).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(mBitmapSimpleTarget);
        }
        mExpandableTextView.setText(mSpecialDetialBean.getSummary());

        // The topic name goes through getText, which limits it to two measured lines.
        mTvTopicName.setText(getText(mSpecialDetialBean.getTopicName()));
        shareImgUrl=mSpecialDetialBean.getCover();
        shareTitle=mSpecialDetialBean.getTopicName();
        shareContent=mSpecialDetialBean.getSummary();
    }

    //控制标题换行
    public String getText(String task) {
        // Sums the width of each character at text size 19 against the container width. When the
        // sum first reaches the width it resets and counts a second line. When the second line
        // also fills up at index i, the string is cut to its first i-2 characters plus "...".
        // Example: with every character 20 wide and a width of 100, the first line ends at i=4,
        // the second fills at i=9, and the result is 7 characters plus "...".
        int mWidth = ProfessionWidthUtils.getTagContainerWidth(100, getApplicationContext());
        float width = 0;
        boolean meetTwoLine = false;
        if (!TextUtils.isEmpty(task)) {
            for (int i = 0; i < task.length(); i++) {
                width += ProfessionWidthUtils.measureTextWidth("" + task.charAt(i), getApplicationContext(), 19);
                if (width >= mWidth && !meetTwoLine) {
                    width = 0;
                    meetTwoLine = true;
                }
                if (meetTwoLine) {
                    if (width >= mWidth) {
                        task = task.substring(0, i - 2) + "...";
                        break;
                    }
                }
            }
        }
        return task;
    }


    /**
     * Serves fragments and titles straight from the activity's list and array, so getCount is 0
     * when no id was given.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }
    }

 /**
  * Set by beginShareDialog and read by realShare when a dialog item is clicked.
  */
 private ShareBean shareBean;
    private IShareActivity mShareBottomDialog;
    private String  shareImgUrl;
    private String  shareTitle;
    private String  shareContent;

    /**
     * Indexes 0 to 3 select a SHARE_MEDIA platform in the same order realShare uses; any other
     * index returns false.
     */
    public boolean checkIsInstall(int type) {
        boolean isInstalledclient = false;
        UMShareAPI mShareAPI = UMShareAPI.get(this);
        switch (type) {
            case 0:
                isInstalledclient = mShareAPI.isInstall(SpecialDetailActivityNew2.this, SHARE_MEDIA.WEIXIN);
                break;
            case 1:
                isInstalledclient = mShareAPI.isInstall(SpecialDetailActivityNew2.this, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 2:
                isInstalledclient = mShareAPI.isInstall(SpecialDetailActivityNew2.this, SHARE_MEDIA.QQ);
                break;
            case 3:
                isInstalledclient = mShareAPI.isInstall(SpecialDetailActivityNew2.this, SHARE_MEDIA.SINA);
                break;
            default:
                break;
        }
        return isInstalledclient;

    }

    /**
     * type is the dialog item position. Each index checks its app is installed, then shares the
     * stored shareBean, or shows a not-installed toast; indexes 0 and 1 use the same message.
     */
    private void realShare(int type) {
        switch (type) {
            case 0:
                if (checkIsInstall(0))
                        beginShare(SHARE_MEDIA.WEIXIN,shareBean.getLinkUrl(),shareBean.getImgUrl(),shareBean.getTitle(),shareBean.getDesc());
                 else
                    ToastDialog.showToast(getApplicationContext(), getResources().getString(R.string.um_not_install_wechat));

                break;
            case 1:
                if (checkIsInstall(1))
                        beginShare(SHARE_MEDIA.WEIXIN_CIRCLE,shareBean.getLinkUrl(),shareBean.getImgUrl(),shareBean.getTitle(),shareBean.getDesc());
                else
                    ToastDialog.showToast(getApplicationContext(), getResources().getString(R.string.um_not_install_wechat));

                break;
            case 2:
                if (checkIsInstall(2))
                beginShare(SHARE_MEDIA.QQ,shareBean.getLinkUrl(),shareBean.getImgUrl(),shareBean.getTitle(),shareBean.getDesc());
                else {
                    ToastDialog.showToast(getApplicationContext(), getResources().getString(R.string.um_not_install_qq));
                }
                break;
            case 3:
                if (checkIsInstall(3))
                        beginShare(SHARE_MEDIA.SINA,shareBean.getLinkUrl(),shareBean.getImgUrl(),shareBean.getTitle(),shareBean.getDesc());
                else {
                    ToastDialog.showToast(getApplicationContext(), getResources().getString(R.string.um_not_install_weibo));

                }
                break;
            default:
                break;
        }
    }

    /**
     * The listener is set again on each call so that it uses this call's shareBean; show is
     * skipped if the dialog is already showing.
     */
    public void beginShareDialog(ShareBean shareBean) {
        this.shareBean=shareBean;
        mShareBottomDialog.setOnShareListener(new ShareBottomDialog.OnShareListener() {
            @Override
            public void onItemClick(int position) {
                realShare(position);
                mShareBottomDialog.dismiss();
            }
        });
        if(mShareBottomDialog!=null&&!mShareBottomDialog.isShowing()){
            mShareBottomDialog.show();
        }
    }

    public   void beginShare(SHARE_MEDIA shareMedia,String jumpUrl,String imageurl,String title,String contenttext) {

        UMImage image;
        String imgurl;
        // A non-empty result from ImagePrexUtil.ImageUrl gives a URL image; otherwise the image
        // bundled in the app is used.
        if (!"".equals(ImagePrexUtil.ImageUrl(imageurl))) {
            imgurl = ImagePrexUtil.ImageUrl(imageurl);
            image =new UMImage(this, imgurl);
        } else {
            image =new UMImage(this, R.mipmap.img_share);
        }
        SHARE_MEDIA share_media = shareMedia;
        ShareAction shareAction=new ShareAction(SpecialDetailActivityNew2.this);
        String socialText;
        socialText=contenttext;
        shareAction.withText(socialText);

        // The link is passed through the same prefix helper and replaced only when the result is
        // not empty.
        if(!"".equals(ImagePrexUtil.ImageUrl(jumpUrl))){
            jumpUrl=ImagePrexUtil.ImageUrl(jumpUrl);
        }
        // SINA gets the image as its own thumbnail and the link as text. Every other platform gets
        // a web card with title, description and thumbnail when there is a link, and only the
        // image when there is none.
        if (shareMedia == SHARE_MEDIA.SINA ) {
            if (image != null) {
                image.setThumb(image);
                shareAction.withMedia(image).withText(jumpUrl);
            } else {

                shareAction.withText(jumpUrl);
            }

        } else {
            if (!StringUtils.isEmpty(jumpUrl)) {
                 web = new UMWeb(jumpUrl);
                web.setTitle(title);//标题
                web.setDescription(socialText);//描述
                if (image != null) {
                    web.setThumb(image);  //缩略图
                }
               shareAction.withMedia(web);
            }
            else if (image != null) {
                UMImage umImage=new UMImage(SpecialDetailActivityNew2.this,imageurl);
               shareAction.withMedia(umImage);
            }
        }
        // The callback is umShareListener, so the share result is shown by its methods.
        shareAction.setPlatform(share_media).setCallback(umShareListener).share();
    }
    private  UMWeb web;
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(final SHARE_MEDIA platform) {
            // Each result is posted with runOnUiThread, so the status display runs on the main
            // thread no matter which thread the SDK calls back on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DispalyShareStatus.showShareSuccess(SpecialDetailActivityNew2.this, platform);
                }
            });

        }

        @Override
        public void onError(final SHARE_MEDIA platform, Throwable t) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DispalyShareStatus.showShareFailed(SpecialDetailActivityNew2.this, platform);
                }
            });

        }

        @Override
        public void onCancel(final SHARE_MEDIA platform) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DispalyShareStatus.showShareCancel(SpecialDetailActivityNew2.this, platform);
                }
            });

        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs these results passed on to finish shares that go through another
        // app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the target cancels a cover load that is still pending so it is not delivered
        // after destruction.
        if (mBitmapSimpleTarget != null) {
            Glide.clear(mBitmapSimpleTarget);
            mBitmapSimpleTarget = null;
        }
        UMShareAPI.get(this).release();
        // Matches the register call in initView; the check stops a second unregister from failing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


}
