/*
 * Shows one text course: a cover, the course and teacher names, a lesson's content in a fragment,
 * and a right-side drawer listing all lessons, plus a share button for non-VIP users. initView
 * reads the course id and VIP flag from the intent and sets up the lesson list, then loadData asks
 * the presenter for the course detail. Results arrive through the view callbacks setData and
 * showError, which switch the loading layout's status. setData fills the list, creates the content
 * fragment, and then fills the header and share text from the first lesson. Picking a lesson in
 * the drawer swaps the fragment's content, and the share button opens a bottom dialog whose chosen
 * index drives realShare and beginShare through the share SDK.
 */
package com.sx985.am.parentscourse.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sx985.am.R;
import com.sx985.am.apiservices.linkapi.MappingType;
import com.sx985.am.commonview.dialog.ShareBottomDialog;
import com.sx985.am.commonview.loadview.LoadingConfig;
import com.sx985.am.commonview.loadview.LoadingLayout;
import com.sx985.am.framework.IShareActivity;
import com.sx985.am.parentscourse.IntroductionFragment;
import com.sx985.am.parentscourse.adapter.TextCourseAdapter;
import com.sx985.am.parentscourse.bean.CourseDetailBean;
import com.sx985.am.parentscourse.presenter.TextCoursePresenter;
import com.sx985.am.parentscourse.view.TextCourseView;
import com.sx985.am.umengshare.bean.ShareBean;
import com.sx985.am.umengshare.view.DispalyShareStatus;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.baseUtils.ImagePrexUtil;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.customview.ToastDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TextCourseActivity extends BaseMvpActivity<TextCourseView, TextCoursePresenter>
        implements
        View.OnClickListener, LoadingLayout.onReloadListener, TextCourseView {

    @BindView(R.id.dl_text_course)
    DrawerLayout dlTextCourse;
    @BindView(R.id.iv_top_cover)
    ImageView ivTopCover;
    @BindView(R.id.tv_text_course_teacher)
    TextView tvTextCourseTeacher;
    @BindView(R.id.tv_chapter_num)
    TextView tvChapterNum;
    @BindView(R.id.fl_text_course)
    FrameLayout flTextCourse;
    @BindView(R.id.sv_text_course)
    NestedScrollView svTextCourse;
    @BindView(R.id.tv_course_topic)
    TextView tvCourseContentType;
    @BindView(R.id.ll_textcourse_lists)
    LinearLayout llTextcourseLists;
    @BindView(R.id.iv_text_course_num)
    ImageView ivTextCourseNum;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;
    @BindView(com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left)
    ImageView imgExit;
    @BindView(com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_right)
    TextView tvShare;
    @BindView(R.id.tv_animation)
    TextView tvAnimation;
    /**
     * Set in setData to true when the commodity exists and its click count is above zero.
     */
    private boolean hasPraised = false;
    private ShareBean shareBean;
    /**
     * Holds the web card built by the most recent non-SINA share that had a link.
     */
    private UMWeb web;
    private IntroductionFragment introductionFragment;
    /**
     * Read from the "isVip" extra, default false; true keeps the share button hidden after data
     * loads.
     */
    private boolean mIsVip;
    private LinearLayoutManager layoutManager;
    private TextCourseAdapter textCourseAdapter;
    private IShareActivity mShareBottomDialog;
    /**
     * Course id from the "id" intent extra, sent as the "id" request parameter and placed in the
     * share link.
     */
    private String textCourseId;
    /**
     * Last course detail passed to setData; setTextCourseData reads it, so it has to be assigned
     * first.
     */
    private CourseDetailBean data;
    /**
     * Index of the lesson last picked in the drawer; 0 matches the first lesson, which is shown on
     * load.
     */
    private int currentPosition = 0;
    /**
     * Both share strings come from the first lesson in setTextCourseData and stay null until a
     * course with at least one lesson loads; they go into the share bean as they are.
     */
    private String shareContent;
    private String shareTitle;

    @NonNull
    @Override
    public TextCoursePresenter createPresenter() {
        return new TextCoursePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_text_course;
    }

    @Override
    public void initView() {

        if (loadLayout != null) {
            loadLayout.setLoadingConfig(new LoadingConfig.Builder().builder());
            loadLayout.setOnReloadListener(this);
        }
        mShareBottomDialog = new ShareBottomDialog(this);
        // Share icon is drawn left of the text and stays hidden until setData decides by the VIP
        // flag.
        tvShare.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.com_icon_share_black_44, 0, 0, 0);
        tvShare.setVisibility(View.GONE);
        loadLayout.setLoadingConfig(new LoadingConfig.Builder().builder());
        //侧边栏不滑动
        dlTextCourse.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        textCourseId = getIntent().getStringExtra("id");
        MappingType.addId(getClass(), textCourseId);
        mIsVip = getIntent().getBooleanExtra("isVip", false);
        // The adapter has to exist before loadData, because the data callback appends lessons to
        // it.
        initCourseAdapter();
        loadData(false);
    }

    private void initCourseAdapter() {
        layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        textCourseAdapter = new TextCourseAdapter(R.layout.view_text_course_item, new ArrayList<>());
        recyclerview.setAdapter(textCourseAdapter);
        // A tap records and highlights the chosen lesson, closes the right drawer, and shows that
        // lesson's HTML content in the fragment once the fragment exists.
        textCourseAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            currentPosition = position;
            textCourseAdapter.setSelectPosition(position);
            dlTextCourse.closeDrawer(Gravity.RIGHT);
            // The adapter holds only the lessons added in setData, so the position indexes that
            // list and the cast holds.
            CourseDetailBean.LessonsVOListBean lessonsVOListBean = (CourseDetailBean.LessonsVOListBean) textCourseAdapter.getData().get(position);
            if (introductionFragment != null) {
                introductionFragment.setData(lessonsVOListBean.getContent());
            }
        });
    }

    @Override
    public void initListener() {
        imgExit.setOnClickListener(this);
        tvShare.setOnClickListener(this);
    }

    /**
     * Left empty; the loading layout's status is set by loadData, setData and showError instead.
     */
    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        if (loadLayout != null) {
            // error state
            loadLayout.setStatus(1);
        }
    }

    @Override
    public void setData(CourseDetailBean data) {
        if (loadLayout != null) {
            // success state
            loadLayout.setStatus(2);
        }
        // Null data leaves the layout in its success state with nothing filled in.
        if (data != null) {
            if (mIsVip) {
                tvShare.setVisibility(View.GONE);
            } else {
                tvShare.setVisibility(View.VISIBLE);
            }
            this.data = data;
            hasPraised = data.getLiveCommoditiesVO() != null && data.getLiveCommoditiesVO().getOnClick() > 0;
            ArrayList<CourseDetailBean.LessonsVOListBean> lessonsVOList = data.getLessonsVOList();
            // addData appends to whatever the list already holds; a null or empty lesson list adds
            // nothing.
            if (lessonsVOList != null && lessonsVOList.size() > 0) {
                textCourseAdapter.addData(lessonsVOList);
            }
            // The fragment is created first because setTextCourseData writes the first lesson into
            // it without a null check.
            initTextCourseContent();
            setTextCourseData();
        }
    }

    /**
     * Fills the header from the commodity and the first lesson; without a commodity nothing
     * changes, and without lessons only the cover and the two names are set.
     */
    private void setTextCourseData() {
        CourseDetailBean.LiveCommoditiesVOBean liveCommoditiesVO = data.getLiveCommoditiesVO();
        if (liveCommoditiesVO != null) {
            List<String> pics = liveCommoditiesVO.getPics();
            // Only the first picture becomes the cover; the placeholder also shows on load error,
            // and Glide caches every form of the image on disk.
            if (pics != null && pics.size() > 0) {
                Glide.with(getApplicationContext()).load(pics.get(0))
                        .placeholder(R.mipmap.icon_picker_photo_placeholder)
                        .error(R.mipmap.icon_picker_photo_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivTopCover);
            }
            tvCourseContentType.setText(liveCommoditiesVO.getCommodityName());
            tvTextCourseTeacher.setText(liveCommoditiesVO.getTeacherName());
            ArrayList<CourseDetailBean.LessonsVOListBean> lessonsVOList = data.getLessonsVOList();
            if (lessonsVOList != null && lessonsVOList.size() > 0) {
                // A single lesson hides the list entry, so the drawer cannot be opened from it;
                // the count label still shows, filled in by course_text_count with 1.
                if (lessonsVOList.size() <= 1) {
                    llTextcourseLists.setVisibility(View.GONE);
                }
                tvChapterNum.setVisibility(View.VISIBLE);
                tvChapterNum.setText(getString(R.string.course_text_count, lessonsVOList.size()));
                introductionFragment.setData(lessonsVOList.get(0).getContent());
                llTextcourseLists.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlTextCourse.openDrawer(Gravity.END);
                    }
                });
                // The first pattern drops everything from a '<' to the next '>', and the second
                // then removes tabs and carriage returns; for example "<p>A\tB</p>" becomes "AB".
                // The first lesson's content has to be non-null here.
                shareContent = lessonsVOList.get(0).getContent().replaceAll("</?[^>]+>", "")
                        .replaceAll("<a>\\s*|\t|\r|\n</a>", "");
                shareTitle = lessonsVOList.get(0).getLessonTopic();
            }
        }
    }

    /**
     * Each call creates a new IntroductionFragment and adds it to the content frame; commit
     * schedules the add rather than running it at once.
     */
    private void initTextCourseContent() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        introductionFragment = new IntroductionFragment();
        introductionFragment.setIsVisible(false);
        fragmentTransaction.add(R.id.fl_text_course, introductionFragment).commit();
    }


    @Override
    public void loadData(boolean pullToRefresh) {
        // A pull-to-refresh keeps the current screen instead of switching to the loading state;
        // the flag is also passed on to the presenter.
        if (!pullToRefresh) {
            if (loadLayout != null) {
                // loading state
                loadLayout.setStatus(0);
            }
        }
        // The id is sent as it came from the intent, which is null if the extra was missing.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", textCourseId);
        getPresenter().courseDetail(pullToRefresh, map);
    }


    @Override
    public void onClick(View v) {
        // Toolbar ids come from another module's R class, matching how these two views were bound.
        if (v.getId() == com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left) {
            back2Pre();
        } else if (v.getId() == com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_right) {
            // The share link carries the course id as its type parameter; the image is left empty
            // so beginShare chooses one, and the title and text are those taken from the first
            // lesson.
            beginShareDialog(new ShareBean("https://wap.example/wx-yxk/#/curriculum/graphicCourse?type=" + textCourseId + "&shareArticle=true","",shareTitle,shareContent, "parent_share_lesson_no_credit"));
        }
    }

    @Override
    public void onReload() {
        loadData(false);
    }


    /**
     * Maps dialog index 0 to 3 to WEIXIN, WEIXIN_CIRCLE, QQ and SINA and asks the share SDK
     * whether that client is installed; any other index gives false.
     */
    public boolean checkIsInstall(int index) {
        boolean isInstalledclient = false;
        UMShareAPI mShareAPI = UMShareAPI.get(this);
        switch (index) {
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
        }
        return isInstalledclient;
    }

    /**
     * Uses the same index mapping as checkIsInstall and reads the link, image, title and text from
     * the shareBean stored by beginShareDialog; a missing client shows a toast instead, and an
     * unknown index does nothing.
     */
    private void realShare(int index) {
        switch (index) {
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
                    // WEIXIN_CIRCLE reuses the same not-installed message as WEIXIN.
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
        }
    }


    /**
     * 弹出分享的弹窗
     *
     * @param shareBean
     */
    public void beginShareDialog(ShareBean shareBean) {
        // Stored for realShare, which runs later from the dialog callback.
        this.shareBean = shareBean;
        // The listener is replaced on every call; after a pick the share starts and then the
        // dialog closes.
        mShareBottomDialog.setOnShareListener(new ShareBottomDialog.OnShareListener() {
            @Override
            public void onItemClick(int position) {
                realShare(position);
                mShareBottomDialog.dismiss();
            }
        });
        // Shown only when not already showing, so repeated taps do not reopen it.
        if (mShareBottomDialog != null && !mShareBottomDialog.isShowing()) {
            mShareBottomDialog.show();
        }
    }

    /**
     * 开始分享
     */
    public void beginShare(SHARE_MEDIA platform, String jumpUrl, String imageurl, String title, String contenttext) {
        UMImage image;
        // The image is the prefixed remote URL when ImageUrl yields text, otherwise the bundled
        // img_share picture, so image is non-null from here on.
        if (!TextUtils.isEmpty(ImagePrexUtil.ImageUrl(imageurl))) {
            String imgurl = ImagePrexUtil.ImageUrl(imageurl);
            image = new UMImage(this, imgurl);
        } else {
            image = new UMImage(this, R.mipmap.img_share);
        }
        SHARE_MEDIA share_media = platform;//得到平台
        ShareAction shareAction = new ShareAction(this);
        // The text starts as the description; the SINA branch then sets it to the link.
        shareAction.withText(contenttext);
        // The link goes through the same prefix helper, keeping the original when the helper
        // yields an empty string.
        if (!TextUtils.isEmpty(ImagePrexUtil.ImageUrl(jumpUrl))) {
            jumpUrl = ImagePrexUtil.ImageUrl(jumpUrl);
        }

        // SINA gets the image, used as its own thumbnail, with the link as its text.
        if (platform == SHARE_MEDIA.SINA) {
            if (image != null) {
                image.setThumb(image);
                shareAction.withMedia(image).withText(jumpUrl);
            } else {
                shareAction.withText(jumpUrl);
            }
        } else {
            // Other platforms get a web card with title, description and thumbnail when there is a
            // link; without one they share a plain image built from the raw, unprefixed imageurl.
            if (!StringUtils.isEmpty(jumpUrl)) {
                web = new UMWeb(jumpUrl);
                web.setTitle(title);//标题
                web.setDescription(contenttext);//描述
                if (image != null) {
                    web.setThumb(image);  //缩略图
                }
                shareAction.withMedia(web);
            } else {
                if (image != null) {
                    UMImage umImage = new UMImage(this, imageurl);
                    shareAction.withMedia(umImage);
                }
            }

        }
        // The platform is set last, and the outcome comes back through umShareListener.
        shareAction.setPlatform(share_media).setCallback(umShareListener).share();
    }


    /**
     * runOnUiThread runs the body directly when already on the UI thread and posts it otherwise,
     * so each status display happens there whichever thread calls back.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(final SHARE_MEDIA platform) {
            (TextCourseActivity.this).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DispalyShareStatus.showShareSuccess(TextCourseActivity.this, platform);
                }
            });

        }

        @Override
        public void onError(final SHARE_MEDIA platform, Throwable t) {
            (TextCourseActivity.this).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DispalyShareStatus.showShareFailed(TextCourseActivity.this, platform);
                }
            });
        }

        @Override
        public void onCancel(final SHARE_MEDIA platform) {
            (TextCourseActivity.this).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DispalyShareStatus.showShareCancel(TextCourseActivity.this, platform);
                }
            });
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share SDK after the default handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the share SDK state held for this activity once the activity is destroyed.
        UMShareAPI.get(this).release();
    }


}
