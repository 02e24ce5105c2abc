/*
 * Displays a course's detail page. It requests course data through CourseDetailPresenter, fills
 * the introduction, lesson directory and chat tabs, and plays the selected lesson in an
 * NEVideoFragment placed in fl_video. The click handler, play and startPlayVideo pass through
 * CheckLoginAspect advice via AspectJ join points, and each one's real work sits in its matching
 * _aroundBody method. State such as position, dataBean, isFirstAction, screenDir and hasPraised is
 * shared between presenter callbacks, media controller listeners, EventBus subscribers and
 * MyHandler messages. Orientation changes resize the video container and toggle the landscape chat
 * panel.
 */
package com.sx985.am.parentscourse;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.sx985.am.R;
import com.sx985.am.commonview.dialog.ShareBottomDialog;
import com.sx985.am.commonview.dialog.ShareMiddleDialog;
import com.sx985.am.commonview.dialog.dialogFragment.AlertFragmentDialog;
import com.sx985.am.commonview.loadview.LoadingConfig;
import com.sx985.am.commonview.loadview.LoadingLayout;
import com.sx985.am.framework.BaseShareActivity;
import com.sx985.am.greenDaoDb.User;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.sx985.am.login.bean.LoginStatus;
import com.sx985.am.parentscourse.bean.ChatBean;
import com.sx985.am.parentscourse.bean.CourseDetailBean;
import com.sx985.am.parentscourse.bean.CoursePraiseBean;
import com.sx985.am.parentscourse.dialog.CoursePraiseDialog;
import com.sx985.am.parentscourse.listener.SendMessageListener;
import com.sx985.am.parentscourse.presenter.CourseDetailPresenter;
import com.sx985.am.parentscourse.presenter.CourseDetailPresenterImp;
import com.sx985.am.parentscourse.view.CourseDetailView;
import com.sx985.am.umengshare.bean.ShareBean;
import com.sx985.am.usercenter.bindmobile.event.RefreshEvent;
import com.sx985.aspectaop.checklogin.CheckLogin;
import com.sx985.aspectaop.checklogin.CheckLoginAspect;
import com.sx985.aspectaop.checklogin.ClickCheckLogin;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.baseUtils.ImagePrexUtil;
import com.zenvevio.lib.common.baseUtils.KeyboardUtil;
import com.zenvevio.lib.common.baseUtils.ListUtils;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.customview.dialog.WithoutFoxDialog;
import com.zenvevio.lib.wangyiyun.video.NEMediaController;
import com.zenvevio.lib.wangyiyun.video.NEVideoFragment;
import com.zenvevio.lib.wangyiyun.video.bean.FullScreenBean;
import com.zenvevio.lib.wangyiyun.video.bean.OnlinePlayBean;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the CourseDetailView the presenter reports to, and as loadLayout's reload listener, so a
 * retry repeats the detail request with the same parameter map.
 */
public class CourseDetailActivity extends BaseShareActivity implements LoadingLayout.onReloadListener, CourseDetailView {

    /**
     * Static join point parts, one per advised method, filled once in ajc$preClinit and reused on
     * every call, so each invocation only builds the dynamic JoinPoint.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;

    static {
        // Runs at class initialisation, before any instance exists, so all three static parts are
        // non-null by the time onViewClicked, play or startPlayVideo is first invoked.
        ajc$preClinit();
    }

    // 登录检查切面的连接点静态信息: onViewClicked(View), play(), startPlayVideo(int)
    private static void ajc$preClinit() {
        // The Factory is bound to this class; each makeSJP call describes one method-execution
        // signature (name, declaring type, parameter type and name, return type) that
        // CheckLoginAspect later sees through the JoinPoint.
        Factory factory = new Factory("CourseDetailActivity.java", CourseDetailActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.sx985.am.parentscourse.CourseDetailActivity",
                        "android.view.View", "view", "", "void"), 770);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "play", "com.sx985.am.parentscourse.CourseDetailActivity",
                        "", "", "", "void"), 895);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "startPlayVideo", "com.sx985.am.parentscourse.CourseDetailActivity",
                        "int", "pos", "", "void"), 977);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.tab_public_lesson)
    SlidingTabLayout tabPublicLesson;
    @BindView(R.id.vp_public_lesson)
    ViewPager vpPublicLesson;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_enroll)
    TextView tvEnroll;
    @BindView(R.id.li_enroll_bottom)
    LinearLayout enrollBottomLayout;
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;
    private IntroductionFragment introductionFragment;
    private DirectoryFragment directoryFragment;
    private CourseDetailPresenter presenter;
    private ProgressDialog progressDialog;

    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    @BindView(R.id.tv_animation)
    TextView tvAnimation;
    @BindView(R.id.nemediaController)
    NEMediaController mMediaController;
    @BindView(R.id.ll_control)
    LinearLayout llControl;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.img_exit)
    ImageView imgExit;
    @BindView(R.id.fl_video_chat)
    FrameLayout flVideoChat;
    @BindView(R.id.fl_video_layout)
    FrameLayout flVideoLayout;

    @BindView(R.id.iv_praise)
    ImageView ivPraise;
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.img_thumb)
    ImageView imgThumb;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.img_switch)
    ImageView imgSwitch;
    @BindView(R.id.img_comment)
    ImageView imgComment;
    /**
     * Lesson list from the last detail response; position indexes into it, and dataBean is the
     * lesson currently chosen for playback.
     */
    private ArrayList<CourseDetailBean.LessonsVOListBean> lessons;
    private User user;
    private CourseDetailBean.LiveCommoditiesVOBean courseIntroduce;

    private ShareBottomDialog shareBottomDialog;
    private ShareMiddleDialog shareMiddleDialog;
    private WithoutFoxDialog signInDialog;
    /**
     * Orientation flag read by the switch, back and chat-toggle logic: 0 means landscape, 1
     * portrait. It starts at 1 and is rewritten by switchFullScreen and onConfigurationChanged.
     */
    private int screenDir = 1;
    /**
     * True until the video fragment has been committed into fl_video. play and startPlayVideo use
     * it to tell a first start (Wi-Fi check, fragment attach) from a pause/resume toggle, and the
     * img_play path sets it back to true after a data refresh.
     */
    private boolean isFirstAction = true;
    private NEVideoFragment neVideoFragment;
    /**
     * Request parameters holding only "id" set to cid; the same map is reused for the detail,
     * refresh and enroll requests.
     */
    private HashMap<String, Object> map;
    private HashMap<String, Object> exchangeMap;
    private Disposable subscribe;
    private String[] titles = {"课程简介", "课程目录", "讨论"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ChatFragment chatFragment;
    private LandChatFragment landChatFragment;
    private MyHandler myHandler;
    /**
     * isFirstAddLandChat guards the one-time add of landChatFragment; isShowLandChat tracks
     * whether the landscape chat panel is currently shown.
     */
    private boolean isFirstAddLandChat = true;
    private boolean isShowLandChat = false;
    /**
     * Index of the lesson being played; reset to 0 on each successful detail load.
     */
    private int position = 0;

    public String mId;
    public ArrayList<ChatBean.ChatLogBean.ContentBean> chatList;
    private boolean bUpdatingWatchRecord = false;
    private CourseDetailBean courseBean;
    private CoursePraiseDialog coursePraiseDialog;
    /**
     * 是否点击了赞的icon，区别是对话框中的点赞
     */
    private boolean isIconPraise;

    /**
     * Set by the OnlinePlayBean event. The next img_play click then re-requests the course data
     * and forces the video fragment to be committed again.
     */
    public Boolean needRefreshData = false;
    private String lessonContent;
    private String lessonURL;
    private long enrollCnt;
    private boolean isBuy;
    CourseDetailBean.LessonsVOListBean dataBean;
    //是否评价了
    private boolean hasPraised = false;
    private String cid;

    /**
     * Applies the orientation carried by FullScreenBean: 0 forces sensor landscape, anything else
     * forces portrait. Five seconds later, message 1 makes MyHandler call setScreenSession, which
     * hands orientation back to the sensor, so the forced value is only temporary.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchFullScreen(FullScreenBean fullScreenBean) {
        screenDir = fullScreenBean.screenDir;
        if (fullScreenBean.screenDir == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (myHandler != null) {
            myHandler.sendEmptyMessageDelayed(1, 5000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginStatus loginStatus) {
        // A login event repeats the detail request, so showSuccessData reruns with the new login
        // state for the controller and autoplay.
        onReload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlinePlay(OnlinePlayBean onlinePlayBean) {
        needRefreshData = true;
    }

    /**
     * 埋点标签
     *
     * @return class_detail_+课程ID
     */
    @Override
    public String getBurialTag() {
        // Example: cid "42" gives "class_detail_42". If the intent carried no id, cid is null and
        // string concatenation yields "class_detail_null".
        return "class_detail_" + cid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs, and the @BindView fields such as
        // loadLayout and flVideoLayout are dereferenced right after super.onCreate in this method.
        setContentView(R.layout.activity_course_detail);
        pageJustHasActivity = false;
        super.onCreate(savedInstanceState);
        // Registration comes before the first request so FullScreenBean, LoginStatus and
        // OnlinePlayBean events reach the subscriber methods; onDestroy undoes it.
        EventBus.getDefault().register(this);
        initStatus();
        Intent intent = getIntent();
        if (intent != null) {
            cid = intent.getStringExtra("id");
        }
        // Read once here. showSuccessData tells the controller whether a user exists by checking
        // this field for null.
        user = DataBaseManager.getInstance().getUserInfo();
        exchangeMap = new HashMap<>();


        LoadingConfig loadingConfig = new LoadingConfig.Builder().builder();
        loadLayout.setLoadingConfig(loadingConfig);
        loadLayout.setOnReloadListener(this);
        presenter = new CourseDetailPresenterImp(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中...");

        // The tab fragments must exist before the request returns, because showSuccessData calls
        // setData on introductionFragment and directoryFragment.
        initFragmentTab();
        initOther();
        // 16:9 height derived from screen width: a 1080-pixel-wide screen gives 1080 * 9 / 16 =
        // 607 with integer division. onConfigurationChanged reuses this value when returning to
        // portrait.
        videoLayoutDefHeight = ScreenUtils.getScreenWidth(this) * 9 / 16;
        int mScreenOrientation = getResources().getConfiguration().orientation;
        if (mScreenOrientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏时视频铺满
            ViewGroup.LayoutParams lp = flVideoLayout.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            flVideoLayout.setLayoutParams(lp);

        } else { //竖屏时使用默认高度

            ViewGroup.LayoutParams lp = flVideoLayout.getLayoutParams();
            lp.height = videoLayoutDefHeight;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            flVideoLayout.setLayoutParams(lp);

        }
        map = new HashMap<>();
        map.put("id", cid);
        // Status 0 is set before the request; showSuccessData later moves it to 2, and
        // showFailData to -1 or 1.
        loadLayout.setStatus(0);
        //请求网络
        presenter.courseDetail(this, map);
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Listeners are cleared and the controller reference dropped so callbacks cannot reach a
        // destroyed activity. Removing all handler callbacks cancels pending orientation messages
        // and the delayed playback runnable before the handler is nulled.
        super.onDestroy();
        if (mMediaController != null) {
            mMediaController.setOnShownListener(null);
            mMediaController.setOnHiddenListener(null);
            mMediaController.setOnCompleteListener(null);
            mMediaController = null;
        }
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }
        if (subscribe != null) {
            subscribe.dispose();
            subscribe = null;
        }

        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    //======================== 课程详情的数据=====================

    @Override
    public void onReload() {
        // Reuses the map built in onCreate, so reloading always targets the same cid.
        presenter.courseDetail(this, map);
    }

    @Override
    public void showSuccessData(final CourseDetailBean bean) {
        // The app bar is hidden on success and shown again by showFailData.
        appBarLayout.setVisibility(View.GONE);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        this.courseBean = bean;
        // An onClick count above zero is taken as an existing praise. It decides whether the
        // praise icon sends a request and whether the completion dialog appears.
        hasPraised = this.courseBean.getLiveCommoditiesVO().getOnClick() > 0;
        if (loadLayout != null)
            loadLayout.setStatus(2);
        // Each load restarts at the first lesson with a fresh chat list, so sendLog and sendSingle
        // have a non-null list after any successful load.
        position = 0;
        chatList = new ArrayList<>();
        mMediaController.setLoginStatus(user != null);

        lessons = bean.getLessonsVOList();
        courseIntroduce = bean.getLiveCommoditiesVO();
        introductionFragment.setData(courseIntroduce.getDetails());
        directoryFragment.setData(lessons);
        //课程已报名用户数量
        enrollCnt = bean.getLiveCommoditiesVO().getTotalEnroll();

        Glide.with(this).load(ImagePrexUtil.ImageUrl(courseIntroduce.getPic()))
                .placeholder(R.mipmap.whole_defect_picture)
                .error(R.mipmap.whole_defect_picture)
                .bitmapTransform(new FitCenter(this))
                .crossFade()
                .into(imgThumb);
        // 从集合中获取第一个
        if (lessons != null && lessons.size() > 0) {
            // position is 0 here, so dataBean, lessonContent and lessonURL all come from the first
            // lesson. With a null or empty list they keep their previous values.
            dataBean = lessons.get(position);
            lessonContent = dataBean.getLessonTopic();
            lessonURL = lessons.get(0).getShareUrl();
        }


        showShareIcon();
        // Autoplay happens only for a logged-in user with at least one lesson, which also
        // guarantees dataBean was set above before play uses it.
        if (BaseApplication.isLogin() && !ListUtils.isEmpty(lessons)) {
            play();
        }
    }

    @Override
    public void showSharingDialogAftreEnrolled() {
        //通知刷新
        EventBus.getDefault().post(new RefreshEvent(2, Integer.parseInt(cid)));
        shareMiddleDialog = new ShareMiddleDialog(this, this);
        setDialog(shareMiddleDialog);
        beginShareDialog(new ShareBean(
                lessonURL, "", "邀您观看升学在线视频公开课", "正在学习《" + lessonContent + "》，您也一起来学习吧！", "parent_share_lesson_no_credit"
        ));
        // Only the local count is incremented; the total is not read back from the response.
        enrollCnt++;
        ToastDialog.showToast(this, "报名成功,可在我的课程中查看该课程");
        enrollBottomLayout.setVisibility(View.GONE);
        //报名成功后，更新报名人数
        reloadDataToUpdateTheNumberOfEnrolledUsers();
        showShareIcon();
    }

    @Override
    public void showFailData(String message, boolean isNetWork) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        appBarLayout.setVisibility(View.VISIBLE);
        // isNetWork true selects status -1, otherwise 1; in both cases the message is also shown
        // as a toast.
        if (isNetWork) {
            loadLayout.setStatus(-1);
        } else {
            loadLayout.setStatus(1);
        }
        ToastDialog.showToast(CourseDetailActivity.this, message);
        reloadDataToUpdateTheNumberOfEnrolledUsers();
    }

    /**
     * 报名失败
     *
     * @param message 失败信息
     */
    @Override
    public void enrollFailed(String message) {
        ToastDialog.showToast(CourseDetailActivity.this, message);
    }

    /**
     * 分享关闭后的逻辑
     */
    @Override
    public void cancelAfterSharing() {
        //开始播放
        play();
    }

    /**
     * 点赞成功
     *
     * @param coursePraiseBean 课程评价
     */
    @Override
    public void onCoursePraiseSuccess(CoursePraiseBean coursePraiseBean) {
        // isIconPraise separates an icon tap (toast plus "+1" animation) from a vote in the rating
        // dialog (success UI, then auto close after 1000 ms). It is cleared afterwards, so the
        // next result defaults to the dialog case.
        if (isIconPraise) {
            ToastDialog.showToast(this, "您赞了该课程");
            playPraiseAnimation();
        } else {
            if (coursePraiseDialog != null) {
                coursePraiseDialog.switchSuccessUI();
                coursePraiseDialog.autoClose(1000);
            }
        }
        isIconPraise = false;
        hasPraised = true;
    }

    @Override
    public void onCoursePraiseFailed(String onFailure) {
        // Only the flag is reset; hasPraised stays false, so the user can try again.
        isIconPraise = false;
        ToastDialog.showToast(this, onFailure);
    }

    /**
     * 关闭课程评价dialog
     */
    private void dismissCoursePraiseDialog() {
        // Detaching the listener before dismissing stops further clicks from reaching the
        // activity. Nulling the field lets onComplete build a new dialog next time.
        if (coursePraiseDialog != null) {
            coursePraiseDialog.setPraiseClickListener(null);
            coursePraiseDialog.dismiss();
            coursePraiseDialog = null;
        }
    }

    private void initFragmentTab() {
        introductionFragment = new IntroductionFragment();
        directoryFragment = new DirectoryFragment();
        directoryFragment.setOnItemPlayListener(onItemPlayListener);
        // Order must match titles: introduction, directory, chat.
        fragments.add(introductionFragment);
        fragments.add(directoryFragment);
        chatFragment = new ChatFragment();
        fragments.add(chatFragment);
        tabPublicLesson.setViewPager(vpPublicLesson, titles, this, fragments);
        // With three pages, a limit of 2 keeps every page alive from any tab, so chatFragment
        // keeps receiving updates while another tab is shown.
        vpPublicLesson.setOffscreenPageLimit(2);
        // Created now so the chat methods can always hand it data, but added to fl_video_chat only
        // on the first landscape img_switch click.
        landChatFragment = new LandChatFragment();
        tabPublicLesson.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    CoursePraiseDialog.CoursePraiseClickListener coursePraiseClickListener = new CoursePraiseDialog.CoursePraiseClickListener() {
        @Override
        public void onPraiseClick(int clickType, String feedback) {
            // Clearing isIconPraise routes the eventual success callback to the dialog's success
            // UI rather than the icon animation.
            isIconPraise = false;
            if (clickType == 1) {//关闭
                dismissCoursePraiseDialog();
            } else if (clickType == 2) {//有帮助
                // clickType 2 sends praise type 0 and clickType 3 sends type 1, both with the
                // course id, name and the dialog's feedback text; any other value does nothing.
                presenter.coursePraise(CourseDetailActivity.this,
                        courseBean.getLiveCommoditiesVO().getId(), 0, courseBean.getLiveCommoditiesVO().getCommodityName(), feedback);
            } else if (clickType == 3) {//不够好
                presenter.coursePraise(CourseDetailActivity.this,
                        courseBean.getLiveCommoditiesVO().getId(), 1, courseBean.getLiveCommoditiesVO().getCommodityName(), feedback);

            }
        }
    };


    private void initOther() {
        myHandler = new MyHandler(this);
        ViewGroup.LayoutParams layoutParams = flVideoChat.getLayoutParams();
        // Chat panel height is half the screen width, e.g. 540 px on a 1080-pixel-wide screen.
        layoutParams.height = ScreenUtils.getScreenWidth(this) / 2;
        flVideoChat.setLayoutParams(layoutParams);
        mMediaController.setOnShownListener(mOnShowListener);
        mMediaController.setOnHiddenListener(mOnHiddenListener);
        mMediaController.setSendMessageListener(mLandSendMessageListener);


        mMediaController.setOnCompleteListener(completeListener);
    }

    /**
     * 播放动画
     */
    private void playPraiseAnimation() {
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.applaud_animation);
        final TextView textViewAnimation = tvAnimation;
        // The "+1" label is made visible and animated with applaud_animation, then set INVISIBLE
        // (keeping its space) when the animation ends.
        textViewAnimation.setVisibility(View.VISIBLE);
        textViewAnimation.setText("+1");
        textViewAnimation.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                textViewAnimation.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * 显示分享和点赞图标
     */
    private void showShareIcon() {
        // The share icon needs isBuy and a chosen lesson, since the share content comes from the
        // selected lesson. The praise icon is shown unconditionally.
        if (isBuy && dataBean != null) {
            imgShare.setVisibility(View.VISIBLE);
        }
        ivPraise.setVisibility(View.VISIBLE);
    }

    /**
     * 点击图标分享
     */
    private void showSharingDialogAfterClickingIcon() {
        shareBottomDialog = new ShareBottomDialog(this);
        setDialog(shareBottomDialog);
        // The event id uses the commodity id from the response, e.g. id 42 gives
        // "class_detail_42_share".
        StatisticalBurialAgent.onEvent(CourseDetailActivity.this, "class_detail_" + courseBean.getLiveCommoditiesVO().getId() + "_share");
        beginShareDialog(new ShareBean(
                lessonURL, "", "邀您观看升学在线视频公开课", "正在学习《" + lessonContent + "》，您也一起来学习吧！", "parent_share_lesson_no_credit"
        ));
    }

    /**
     * 点击报名
     */
    public void enrollCourse() {
        // Sends the same id map as the detail request; the presenter answers with
        // showSharingDialogAftreEnrolled or enrollFailed.
        presenter.enrollCourse(this, map);
    }


    //================播放设置===================
    private int videoLayoutDefHeight;

    /**
     * Set the display options of the video
     *
     * @param dataBean
     */
    final void setVideoFragment(CourseDetailBean.LessonsVOListBean dataBean) {
        // The player takes a list of paths; here it holds just the chosen lesson's video URL.
        ArrayList<String> videoArrayList = new ArrayList<>();
        videoArrayList.add(dataBean.getVideoUrl());

        /** 播放按钮 */
        mMediaController.setPlayShow();

        /** 是否显示弹幕按钮 */
        mMediaController.setDBShow(true);

        /** 初始化视频播放的fragment */
        if (neVideoFragment == null) {
            // Created once and reused; later lessons only swap the path on the same instance.
            neVideoFragment = NEVideoFragment.getInstance("videoondemand", "software", false);
        }

        /** 保存的音视频地址 */
        if (!ListUtils.isEmpty(videoArrayList)) {
            neVideoFragment.setVideoPath(videoArrayList);
            neVideoFragment.setVideoType(3, "videoondemand");
            neVideoFragment.setController(mMediaController);
            // Only a first start commits the fragment into fl_video. commitAllowingStateLoss lets
            // the transaction run even after instance state was saved, at the cost of that change
            // not being restored.
            if (isFirstAction) {
                FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
                fm.replace(R.id.fl_video, neVideoFragment);
                fm.commitAllowingStateLoss();
                isFirstAction = false;
            }
        } else {
            ToastDialog.showToast(this, "播放地址错误，请关闭页面重试");
        }
    }

    /**
     * 控制器是否显示回调
     */
    NEMediaController.OnShownListener mOnShowListener = new NEMediaController.OnShownListener() {
        @Override
        public void onShown() {
            // Views are made visible before the 300 ms fade from alpha 0 to 1, because the hide
            // listener left them GONE at alpha 0.
            llToolbar.setVisibility(View.VISIBLE);
            mMediaController.setVisibility(View.VISIBLE);
            final AnimatorSet showAnimatorSet = new AnimatorSet();
            showAnimatorSet.playTogether(
                    ObjectAnimator.ofFloat(llToolbar, "alpha", 0.f, 1.f),
                    ObjectAnimator.ofFloat(mMediaController, "alpha", 0.f, 1.f),
                    ObjectAnimator.ofFloat(llControl, "alpha", 0.f, 1.f)
            );
            showAnimatorSet.setDuration(300);
            showAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (llToolbar != null) {
                        llToolbar.setVisibility(View.VISIBLE);
                    }
                    if (mMediaController != null) {
                        mMediaController.setVisibility(View.VISIBLE);
                    }
                    Log.i(TAG, "screenDir: " + screenDir);
                    if (llControl != null) {
                        if (screenDir == 0) {
                        }
                    }

                }
            });
            if (showAnimatorSet != null) {
                showAnimatorSet.start();
            }


        }
    };

    /**
     * 控制器是否隐藏回调
     */
    NEMediaController.OnHiddenListener mOnHiddenListener = new NEMediaController.OnHiddenListener() {
        @Override
        public void onHidden() {
            // Hides the soft keyboard and fades toolbar, controller and control bar to alpha 0
            // over 300 ms. Toolbar and controller are set GONE only when the animation ends, so
            // the fade stays visible.
            KeyboardUtil.hideSolfInput(CourseDetailActivity.this);
            final AnimatorSet hideAnimatorSet = new AnimatorSet();
            hideAnimatorSet.playTogether(
                    ObjectAnimator.ofFloat(llToolbar, "alpha", 1.f, 0.f),
                    ObjectAnimator.ofFloat(mMediaController, "alpha", 1.f, 0.f),
                    ObjectAnimator.ofFloat(llControl, "alpha", 1.f, 0.f)
            );
            hideAnimatorSet.setDuration(300);
            hideAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (llToolbar != null) {
                        llToolbar.setVisibility(View.GONE);
                    }
                    if (mMediaController != null) {
                        mMediaController.setVisibility(View.GONE);
                    }
                    if (llControl != null) {
                    }

                }
            });
            if (hideAnimatorSet != null) {
                hideAnimatorSet.start();
            }

        }
    };

    private void sendLog(ChatBean chatBean) {
        //设置聊天室的记录
        if (!ListUtils.isEmpty(chatList)) {
            chatList.clear();
        }
        chatList.addAll(chatBean.getChatLog().getContent());
        mId = chatBean.getMe().getId();
        if (chatFragment != null)
            chatFragment.setData(mId, chatList);
        landChatFragment.setData(chatList);
    }

    private void sendSingle(ChatBean.ChatLogBean.ContentBean contentBean) {
        //追加单条聊天记录
        chatList.add(contentBean);
        if (chatFragment != null)
            chatFragment.update(chatList);
        landChatFragment.update(chatList);
    }

    private void sendError() {
        // On error both chat views receive the emptied list.
        if (!ListUtils.isEmpty(chatList)) {
            chatList.clear();
        }
        if (chatFragment != null)
            chatFragment.error(chatList);
        landChatFragment.error(chatList);
    }

    private void showError(Object obj) {
        ToastDialog.showToast(this, obj.toString());
    }

    @ClickCheckLogin({R.id.tv_enroll, R.id.iv_praise})
    @OnClick({R.id.img_play, R.id.img_exit, R.id.img_share, R.id.img_comment, R.id.img_switch, R.id.tv_enroll, R.id.iv_praise})
    public void onViewClicked(View view) {
        try {
            // The JoinPoint carries this and the clicked view. The before advice runs first, then
            // clickLoginAround gets a closure holding {this, view, point} and decides whether
            // onViewClicked_aroundBody0 executes. Any Throwable is reported to afterThrowing,
            // rethrown, and passed through sneakyRethrow, so the method needs no throws clause.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                CheckLoginAspect.aspectOf().before(point);
                Object[] state = {this, view, point};
                CheckLoginAspect.aspectOf().clickLoginAround(new CourseDetailActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable e) {
                CheckLoginAspect.aspectOf().afterThrowing(e);
                throw e;
            }
        } catch (Throwable undeclared) {
            throw sneakyRethrow(undeclared);
        }
    }

    /**
     * onViewClicked's own body: reached only when CheckLoginAspect.clickLoginAround proceeds.
     */
    final void onViewClicked_aroundBody0(View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.img_comment:
                mMediaController.sendVisible();
                break;
            case R.id.img_exit:
                goBack();
                break;
            case R.id.img_play:
                StatisticalBurialAgent.onEvent(this, "class_detail_play_" + cid);
                // An empty lesson list only shows a toast; otherwise the lesson at position is
                // selected before playing.
                if (ListUtils.isEmpty(lessons)) {
                    ToastDialog.showToast(this, "课程目录为空");
                    break;
                }
                dataBean = lessons.get(position);
                // If an OnlinePlayBean arrived since the last play, data is refreshed and
                // isFirstAction set true, so play reruns the first-start path and setVideoFragment
                // commits the fragment again.
                if (needRefreshData) {
                    presenter.courseDetailOnlyRefreshCourseData(this, map);
                    isFirstAction = true;
                    needRefreshData = false;
                }
                play();
                break;
            case R.id.img_share:
                showSharingDialogAfterClickingIcon();
                break;
            case R.id.img_switch:
                //横屏下切换聊天室的显示
                if (screenDir == 0) {
                    // In landscape the button toggles the chat panel and its selected state,
                    // adding landChatFragment on the first toggle only.
                    isShowLandChat = !isShowLandChat;
                    imgSwitch.setSelected(isShowLandChat);
                    if (flVideoChat != null)
                        flVideoChat.setVisibility(isShowLandChat ? View.VISIBLE : View.GONE);
                    if (isFirstAddLandChat) {
                        isFirstAddLandChat = false;
                        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
                        fm.add(R.id.fl_video_chat, landChatFragment);
                        fm.commitAllowingStateLoss();
                    }
                    break;
                }
                // In portrait the panel is always hidden.
                flVideoChat.setVisibility(View.GONE);
                break;
            case R.id.iv_praise:
                // Not logged in: a toast only. Already praised: the animation plays without a
                // request. Otherwise isIconPraise is set so onCoursePraiseSuccess shows toast and
                // animation, and praise type 0 is sent with empty feedback.
                if (!BaseApplication.isLogin()) {
                    ToastDialog.showToast(this, "请报名观看后再评价");
                    break;
                }
                StatisticalBurialAgent.onEvent(this, "class_detail_dianzan_" + cid);
                if (hasPraised) {
                    playPraiseAnimation();
                    break;
                }
                isIconPraise = true;
                presenter.coursePraise(this, courseBean.getLiveCommoditiesVO().getId(), 0,
                        courseBean.getLiveCommoditiesVO().getCommodityName(), "");
                break;
            case R.id.tv_enroll:
                enrollCourse();
                break;
            default:
                break;
        }
    }

    //============判断是否是WiFi=================//
    private boolean isConnectByWifi() {
        // Returns true only when an active network exists, is connected and is TYPE_WIFI; no
        // network or a mobile connection gives false.
        boolean isConnect = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService
                (CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            int type = activeNetworkInfo.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                isConnect = true;
            }
        }
        return isConnect;
    }

    public void showNotWifiDialog(Context context) {
        // Only the right button has a callback, which starts the lesson at position; the left
        // button has none here, so choosing it starts nothing.
        new AlertFragmentDialog.Builder(this)
                .setContent("正在使用非WiFi网络")
                .setCancel(true)
                .setLeftBtnText("暂不播放")
                .setRightBtnText("继续播放")
                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        startPlayVideo(position);
                    }
                })
                .build();

    }

    @CheckLogin
    private void play() {
        try {
            // Same wrapper pattern as onViewClicked, with loginAround; the body runs in
            // play_aroundBody2 only if the advice proceeds.
            JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
            try {
                CheckLoginAspect.aspectOf().before(point);
                Object[] state = {this, point};
                CheckLoginAspect.aspectOf().loginAround(new CourseDetailActivity$AjcClosure3(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable e) {
                CheckLoginAspect.aspectOf().afterThrowing(e);
                throw e;
            }
        } catch (Throwable undeclared) {
            throw sneakyRethrow(undeclared);
        }
    }

    /**
     * play's own body: reached only when CheckLoginAspect.loginAround proceeds.
     */
    final void play_aroundBody2(JoinPoint point) {
        //首次播放时检查是否为WiFi网络
        if (isFirstAction) {
            // First start: on a non-Wi-Fi connection playback waits for the dialog's confirmation,
            // while on Wi-Fi it starts directly. Later calls hide the play overlay and toggle
            // pause/resume on the controller, which needs dataBean set.
            if (!isConnectByWifi()) {
                showNotWifiDialog(this);
            } else {
                startPlayVideo(position);
            }
        } else {
            if (imgPlay != null && imgPlay.getVisibility() != View.GONE)
                imgPlay.setVisibility(View.GONE);
            mMediaController.doPauseResume(dataBean.getLessonTopic());
        }
    }

    /**
     * Of the controller callbacks, only clickPlay acts here: true shows the imgPlay overlay, false
     * hides it.
     */
    NEMediaController.ControllerListener mLandSendMessageListener = new NEMediaController.ControllerListener() {

        @Override
        public void senMessage(String msg) {

        }

        @Override
        public void showMessage(boolean bShow) {

        }

        @Override
        public void clickPlay(boolean bShow) {

            imgPlay.setVisibility(bShow == true ? View.VISIBLE : View.GONE);
        }
    };

    NEMediaController.OnCompleteListener completeListener = new NEMediaController.OnCompleteListener() {
        @Override
        public void onComplete() {
            // Only when no praise exists. A landscape screen is first turned back to portrait: the
            // fragment is told to revolve, and switchFullScreen gets screenDir 1, which also
            // schedules the sensor restore after 5 s. The rating dialog is then created on first
            // need and shown unless already showing.
            if (!hasPraised) {
                Configuration mConfiguration = getResources().getConfiguration(); //获取设置的配置信息
                int ori = mConfiguration.orientation; //获取屏幕方向
                if (ori == mConfiguration.ORIENTATION_LANDSCAPE) {
                    neVideoFragment.setScreenRevolve(1);
                    FullScreenBean fullScreenBean = new FullScreenBean();
                    fullScreenBean.screenDir = 1;
                    switchFullScreen(fullScreenBean);
                }
                if (coursePraiseDialog == null) {
                    coursePraiseDialog = new CoursePraiseDialog(CourseDetailActivity.this);
                    coursePraiseDialog.setPraiseClickListener(coursePraiseClickListener);

                }
                if (!coursePraiseDialog.isShowing())
                    coursePraiseDialog.show();
            }
        }

    };

    @CheckLogin
    private void startPlayVideo(final int pos) {
        try {
            // pos is boxed with Conversions.intObject for the join point arguments and the closure
            // state; the body runs in startPlayVideo_aroundBody4 only if loginAround proceeds.
            JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, Conversions.intObject(pos));
            try {
                CheckLoginAspect.aspectOf().before(point);
                Object[] state = {this, Conversions.intObject(pos), point};
                CheckLoginAspect.aspectOf().loginAround(new CourseDetailActivity$AjcClosure5(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable e) {
                CheckLoginAspect.aspectOf().afterThrowing(e);
                throw e;
            }
        } catch (Throwable undeclared) {
            throw sneakyRethrow(undeclared);
        }
    }

    /**
     * startPlayVideo's own body: reached only when CheckLoginAspect.loginAround proceeds.
     */
    final void startPlayVideo_aroundBody4(final int pos, JoinPoint point) {
        // Same index: the controller toggles pause/resume, and unless this is a first start the
        // method ends there. Different index: current playback stops. Example: while playing
        // lesson 0, tapping lesson 2 stops it, sets position to 2 and loads lesson 2; tapping
        // lesson 0 again just pauses or resumes.
        if (position == pos) {
            mMediaController.doPauseResume(dataBean.getLessonTopic());
            if (!isFirstAction)
                return;
        } else {
            mMediaController.stopPlay();
        }

        position = pos;
        if (imgPlay != null && imgPlay.getVisibility() != View.GONE)
            imgPlay.setVisibility(View.GONE);

        // The 10 ms delay posts the thumbnail hide and fragment setup to the handler. dataBean is
        // read when the runnable runs, so callers set it first, as onItemPlayListener does. If the
        // activity is destroyed first, onDestroy's removeCallbacksAndMessages drops the runnable.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (imgThumb != null && imgThumb.getVisibility() != View.GONE) {
                    imgThumb.setVisibility(View.GONE);
                }
                setVideoFragment(dataBean);
            }
        }, 10);
    }


    static class MyHandler extends Handler {

        /**
         * A weak reference lets the activity be collected while delayed messages are pending; once
         * it is gone, handleMessage ignores every message.
         */
        private WeakReference<CourseDetailActivity> mOuter;

        public MyHandler(CourseDetailActivity outer) {
            mOuter = new WeakReference<CourseDetailActivity>(outer);
        }

        @Override
        public void handleMessage(Message msg) {
            CourseDetailActivity outer = mOuter.get();
            if (outer != null) {
                // what 1 and 2 both restore sensor orientation (sent by switchFullScreen and
                // goBack). Values 3 to 6 deliver a full chat log, a single message, a chat error
                // and a toast text, with msg.obj cast to the type each branch expects.
                if (msg.what == 1) {
                    outer.setScreenSession();
                } else if (msg.what == 2) {
                    outer.setScreenSession();
                } else if (msg.what == 3) {
                    outer.sendLog((ChatBean) msg.obj);
                } else if (msg.what == 4) {
                    outer.sendSingle((ChatBean.ChatLogBean.ContentBean) msg.obj);
                } else if (msg.what == 5) {
                    outer.sendError();

                } else if (msg.what == 6) {
                    outer.showError(msg.obj);
                }
            }
        }
    }


    //监听点击的回退键，在横屏下回到竖屏
    private void goBack() {
        // In landscape the back action forces portrait instead of leaving, and three seconds later
        // message 2 returns orientation to the sensor. In portrait the activity finishes.
        if (screenDir == 0) {
            setRequestedOrientation((ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
            if (myHandler != null) {
                myHandler.sendEmptyMessageDelayed(2, 3000);
            }
        } else {
            finish();
        }
    }

    /**
     * 通知更新报名人数
     */
    private void reloadDataToUpdateTheNumberOfEnrolledUsers() {
        // A placeholder bean is created when no lesson was chosen, because EventBus post needs a
        // non-null event object.
        if (dataBean == null) {
            dataBean = new CourseDetailBean.LessonsVOListBean();
        }
        EventBus.getDefault().post(dataBean);
    }

    private void setScreenSession() {
        // SENSOR lets device rotation decide orientation again after a forced change.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public void onBack() {
        // Delegates to goBack so the back action behaves like img_exit.
        goBack();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mMediaController != null) {
            // If a lesson is playing when the activity stops, doPauseResume toggles it to paused
            // and the play overlay is shown, so the user resumes manually.
            if (dataBean != null && mMediaController.getIsPlay()) {
                mMediaController.doPauseResume(dataBean.getLessonTopic());
                imgPlay.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Open sign-in and share dialogs are dismissed first. Portrait: chat panel hidden,
        // screenDir 1, video back to the 16:9 default height. Landscape: screenDir 0, video fills
        // the screen, switch button deselected, and the comment button shown according to isBuy.
        if (signInDialog != null && signInDialog.isShow())
            signInDialog.dismiss();
        if (shareBottomDialog != null && shareBottomDialog.isShowing())
            shareBottomDialog.dismiss();
        if (shareMiddleDialog != null && shareMiddleDialog.isShowing())
            shareMiddleDialog.dismiss();
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                if (flVideoChat != null && flVideoChat.getVisibility() != View.GONE) {//竖屏状态下关闭聊天室
                    flVideoChat.setVisibility(View.GONE);
                }
                screenDir = 1;
                ViewGroup.LayoutParams lps = flVideoLayout.getLayoutParams();
                lps.height = videoLayoutDefHeight;
                lps.width = ViewGroup.LayoutParams.MATCH_PARENT;
                flVideoLayout.setLayoutParams(lps);
                com.zenvevio.lib.common.log.Log.i(TAG, "ORIENTATION_PORTRAIT");
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                screenDir = 0;
                ViewGroup.LayoutParams lp = flVideoLayout.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                flVideoLayout.setLayoutParams(lp);
                imgSwitch.setSelected(false);
                displayCommitButton();
                com.zenvevio.lib.common.log.Log.i(TAG, "ORIENTATION_LANDSCAPE");
                break;
            default:
                break;
        }
    }


    private void displayCommitButton() {
        // img_comment is visible only when isBuy is true.
        if (isBuy) {
            imgComment.setVisibility(View.VISIBLE);
        } else {
            imgComment.setVisibility(View.GONE);
        }
    }

    SendMessageListener sendMessageListener = new SendMessageListener() {
        @Override
        public void sendMessage(String msg) {
        }
    };

    DirectoryFragment.OnItemPlayListener onItemPlayListener = new DirectoryFragment.OnItemPlayListener() {

        @Override
        public void onItemPlay(int position, CourseDetailBean.LessonsVOListBean bean) {
            // The directory tab passes index and lesson. Share URL, dataBean and topic are updated
            // before startPlayVideo, whose delayed runnable reads dataBean.
            lessonURL = bean.getShareUrl();
            dataBean = bean;
            lessonContent = dataBean.getLessonTopic();
            startPlayVideo(position);
        }

    };

}
