/*
 * Plays the lessons of one course. It reads a course id, and optionally a lesson bean with its
 * position, from the launching Intent, asks CourseDetailPresenter for the course details and, in
 * the CourseDetailView callbacks, fills the lesson directory, the thumbnail and the praise state,
 * then starts playback when a user is logged in. Playback goes through play() and
 * startPlayVideo(), whose bodies run inside CheckLoginAspect around-advice. The first start
 * attaches an NEVideoFragment to fl_video; later calls only toggle pause/resume through
 * NEMediaController. Orientation follows FullScreenBean events and onConfigurationChanged, and
 * MyHandler messages hand the requested orientation back to the sensor after a delay. The fields
 * position, dataBean, isFirstAction and hasPraised are shared by these paths, and EventBus
 * registration lasts from onCreate to onDestroy.
 */
package com.sx985.am.parentscourse.activity;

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
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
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
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.sx985.am.R;
import com.sx985.am.apiservices.linkapi.MappingType;
import com.sx985.am.commonview.dialog.ShareBottomDialog;
import com.sx985.am.commonview.dialog.ShareMiddleDialog;
import com.sx985.am.commonview.dialog.dialogFragment.AlertFragmentDialog;
import com.sx985.am.commonview.loadview.LoadingConfig;
import com.sx985.am.commonview.loadview.LoadingLayout;
import com.sx985.am.framework.BaseShareActivity;
import com.sx985.am.greenDaoDb.User;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.sx985.am.login.bean.LoginStatus;
import com.sx985.am.parentscourse.LandChatFragment;
import com.sx985.am.parentscourse.adapter.DirectoryAdapter;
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
 * 课程播放页面
 */

public class CoursePlayActivity extends BaseShareActivity implements LoadingLayout.onReloadListener, CourseDetailView {

    /**
     * Static join-point descriptions for onViewClicked, play and startPlayVideo. They are filled
     * once in ajc$preClinit and passed to Factory.makeJP on every call of the matching method, so
     * the aspect sees the same signature data each time.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;

    static {
        // Runs in the class's static initializer, so all three StaticPart fields exist before any
        // instance method builds a JoinPoint from them.
        ajc$preClinit();
    }

    // 登录检查切面的连接点静态信息: onViewClicked(View), play(), startPlayVideo(int)
    private static void ajc$preClinit() {
        // The Factory records the declaring file and class. Each makeSJP call pairs the
        // "method-execution" kind with a method signature: modifiers, name, declaring type,
        // parameter types and names, thrown types and return type. The aspect can read this
        // signature back from the join point.
        Factory factory = new Factory("CoursePlayActivity.java", CoursePlayActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.sx985.am.parentscourse.activity.CoursePlayActivity",
                        "android.view.View", "view", "", "void"), 808);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "play", "com.sx985.am.parentscourse.activity.CoursePlayActivity",
                        "", "", "", "void"), 894);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "startPlayVideo", "com.sx985.am.parentscourse.activity.CoursePlayActivity",
                        "int", "pos", "", "void"), 948);
    }

    /**
     * The cast to the type variable T is unchecked, so any Throwable, checked or not, leaves
     * unchanged even though the caller declares no throws clause. The RuntimeException return type
     * only lets call sites write "throw sneakyRethrow(e)", so that statement ends the method for
     * Java's flow rules.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.img_thumb)
    ImageView imgThumb;
    @BindView(R.id.tv_share)
    TextView mTvShare;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.img_exit)
    ImageView imgExit;
    @BindView(R.id.img_switch)
    ImageView imgSwitch;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.img_comment)
    ImageView imgComment;
    @BindView(R.id.tv_enroll)
    TextView tvEnroll;
    @BindView(R.id.li_enroll_bottom)
    LinearLayout enrollBottomLayout;
    @BindView(R.id.ll_control)
    LinearLayout llControl;
    @BindView(R.id.tv_animation)
    TextView tvAnimation;
    @BindView(2131297622)
    TextView toolbarLeft;
    @BindView(R.id.iv_praise)
    ImageView ivPraise;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.nemediaController)
    NEMediaController mMediaController;
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.fl_video_chat)
    FrameLayout flVideoChat;
    @BindView(R.id.fl_video_layout)
    FrameLayout flVideoLayout;
    @BindView(R.id.superrecycler_view)
    SuperRecyclerView mSuperRecyclerView;

    /**
     * The adapter is built over mLessonsVOListBeans. showSuccessData refills that same list object
     * in place, never assigning a new one, and then tells the adapter to update and redraw.
     */
    private DirectoryAdapter mAdapter;
    private ArrayList<CourseDetailBean.LessonsVOListBean> mLessonsVOListBeans = new ArrayList<>();

    /**
     * The value 0 means landscape and 1 means portrait. It is set from FullScreenBean events and
     * from onConfigurationChanged. goBack reads it to choose between rotating back and finishing,
     * and the img_switch click reads it to allow the chat panel only in landscape.
     */
    private int screenDir = 1;
    /**
     * True until setVideoFragment has attached the video fragment. While it is true, play() runs
     * the Wi-Fi check and startPlayVideo instead of a plain pause/resume. The img_play click sets
     * it back to true after an OnlinePlayBean event has requested a data refresh.
     */
    private boolean isFirstAction = true;
    /**
     * Makes sure landChatFragment is added to fl_video_chat only once; later img_switch clicks
     * only change the panel's visibility.
     */
    private boolean isFirstAddLandChat = true;
    private boolean isShowLandChat = false;
    /**
     * Index into lessons of the current lesson. startPlayVideo compares it with the requested
     * index to choose between resuming and stopping for a new lesson, and the share link carries
     * it as the order parameter.
     */
    private int position = 0;
    private boolean bUpdatingWatchRecord = false;
    /**
     * Holds only the course id under "id" and is reused for every presenter request: the detail
     * load, the reload, the enrolment and the refresh.
     */
    private HashMap<String, Object> map;
    /**
     * Read by showShareIcon and displayCommitButton to decide whether the share icon and the
     * landscape comment button appear.
     */
    private boolean isBuy;
    /**
     * Set by an OnlinePlayBean event and consumed by the next img_play click, which then
     * re-requests course data and forces the first-play path once more.
     */
    public Boolean needRefreshData = false;
    public ArrayList<ChatBean.ChatLogBean.ContentBean> chatList;
    private User user;
    public String mId;
    /**
     * Initialised in showSuccessData from getOnClick() > 0 and set after a successful praise. When
     * it is true, the praise icon only replays the +1 animation and the end of playback shows no
     * rating dialog.
     */
    private boolean hasPraised = false;
    private LandChatFragment landChatFragment;
    private boolean mIsVip;
    /**
     * Stays -1 when the launcher passed no position; otherwise it holds the lesson index to select
     * once the details arrive, provided a lesson bean was passed as well.
     */
    private int mPositionFromDetail = -1;

    /**
     * Message codes handled by MyHandler. LANDSCAPE and PORTRAIT both lead to setScreenSession;
     * CHAT, ADD_SINGLE_MESSAGE and ERROR_MESSAGE feed the landscape chat list; SHOW_ERROR shows a
     * toast of msg.obj.
     */
    private static final int MESSAGE_LANDSCAPE = 1;
    private static final int MESSAGE_PORTRAIT = 2;
    private static final int MESSAGE_CHAT = 3;
    private static final int ADD_SINGLE_MESSAGE = 4;
    private static final int ERROR_MESSAGE = 5;
    private static final int SHOW_ERROR = 6;

    private MyHandler myHandler;

    /**
     * Keeps only a WeakReference to the activity, so delayed messages do not keep a finished
     * activity reachable. A message that arrives after the activity has been collected is dropped
     * by the null check.
     */
    static class MyHandler extends Handler {

        private WeakReference<CoursePlayActivity> mOuter;

        public MyHandler(CoursePlayActivity activity) {
            mOuter = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CoursePlayActivity outer = mOuter.get();
            if (outer != null) {
                // Each branch casts msg.obj to the type its target method expects: a ChatBean for
                // MESSAGE_CHAT and a ContentBean for ADD_SINGLE_MESSAGE. A sender that puts
                // another type there causes a ClassCastException.
                if (msg.what == MESSAGE_LANDSCAPE) {
                    //横屏
                    outer.setScreenSession();
                } else if (msg.what == MESSAGE_PORTRAIT) {
                    //设置竖屏
                    outer.setScreenSession();
                } else if (msg.what == MESSAGE_CHAT) {
                    //恢复聊天数据
                    outer.sendLog((ChatBean) msg.obj);

                } else if (msg.what == ADD_SINGLE_MESSAGE) {
                    //聊天消息恢复正常
                    outer.sendSingle((ChatBean.ChatLogBean.ContentBean) msg.obj);
                } else if (msg.what == ERROR_MESSAGE) {
                    outer.sendError();
                } else if (msg.what == SHOW_ERROR) {
                    outer.showError(msg.obj);
                }
            }
        }
    }

    /**
     * True only while a praise request started from the iv_praise icon is pending.
     * onCoursePraiseSuccess uses it to choose between a toast with the +1 animation and the
     * dialog's success view, and both praise callbacks reset it.
     */
    private boolean isIconPraise;
    /**
     * Disposed and cleared in onDestroy when it has been set.
     */
    private Disposable subscribe;
    /**
     * 播放的view
     */
    private NEVideoFragment neVideoFragment;
    /**
     * Share URL of the current lesson. It is set on load and on every directory click, and it is
     * used by the share dialog shown after enrolment.
     */
    private String lessonURL;
    private CourseDetailPresenter presenter;
    private String cid;
    private HashMap<String, Object> exchangeMap;
    private ShareBottomDialog shareBottomDialog;
    private ShareMiddleDialog shareMiddleDialog;
    /**
     * Dismissed on an orientation change if it is showing.
     */
    private WithoutFoxDialog signInDialog;
    private CoursePraiseDialog coursePraiseDialog;
    private CourseDetailBean.LessonsVOListBean mCourseBean;
    CourseDetailBean.LessonsVOListBean dataBean;
    private CourseDetailBean.LiveCommoditiesVOBean courseIntroduce;
    private String lessonContent;
    private ArrayList<CourseDetailBean.LessonsVOListBean> lessons;
    private CourseDetailBean mCourseDetailBean;
    /**
     * Portrait height of the video frame, computed in onCreate as a 16:9 height for the full
     * screen width and restored on every switch back to portrait.
     */
    private int videoLayoutDefHeight;
    /**
     * Starts at the server's total enrolment count and is raised by one locally after a successful
     * enrolment, without reloading.
     */
    private long enrollCnt;
    private ProgressDialog progressDialog;

    @Override
    public String getBurialTag() {
        // Statistics tag for this page; a course id of "42" gives "class_detail_42".
        return "class_detail_" + cid;
    }

    /**
     * Minimal launch that passes only the course id and the VIP flag, so the page starts at lesson
     * 0.
     */
    public static void start(Context context, String id, boolean isVip) {
        Intent starter = new Intent(context, CoursePlayActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("isVip", isVip);
        context.startActivity(starter);
    }

    /**
     * Also passes a lesson bean and its index. showSuccessData honours the index only when the
     * bean arrived too; for example, passing a bean with position 3 selects and plays lesson 3
     * instead of lesson 0.
     */
    public static void start(Context context, String id, CourseDetailBean.LessonsVOListBean bean, int position, boolean isVip) {
        Intent starter = new Intent(context, CoursePlayActivity.class);
        starter.putExtra("bean", bean);
        starter.putExtra("id", id);
        starter.putExtra("position", position);
        starter.putExtra("isVip", isVip);
        context.startActivity(starter);
    }

    /**
     * 切换全屏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchFullScreen(FullScreenBean fullScreenBean) {
        // Stored before rotating, so goBack and the chat switch see the new direction right away,
        // before onConfigurationChanged confirms it.
        screenDir = fullScreenBean.screenDir;
        if (fullScreenBean.screenDir == 0) {
            //切换横屏
            CoursePlayActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            //切换竖屏
            CoursePlayActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // After 5 seconds, MESSAGE_LANDSCAPE makes the handler request SCREEN_ORIENTATION_SENSOR.
        // The forced orientation therefore lasts about five seconds, and after that the device
        // sensor decides again.
        if (myHandler != null) {
            myHandler.sendEmptyMessageDelayed(MESSAGE_LANDSCAPE, 5000);
        }
    }

    /**
     * A login reloads the course details, which refreshes the controller's login flag and can
     * trigger auto-play for the newly logged-in user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginStatus loginStatus) {
        //登录之后重新初始化直播页面
        onReload();
    }

    /**
     * 继续播放
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlinePlay(OnlinePlayBean onlinePlayBean) {
        // Only flags the state; the refresh itself happens on the next img_play click.
        needRefreshData = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_course_play);
        //设置无默认断言tag页面
        pageJustHasActivity = false;
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. The FullScreenBean, LoginStatus and
        // OnlinePlayBean handlers all run on the main thread.
        EventBus.getDefault().register(this);
        //透明状态栏
        initStatus();
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("bean")) {
                mCourseBean = (CourseDetailBean.LessonsVOListBean) intent.getSerializableExtra("bean");
            }
            if (intent.hasExtra("id")) {
                cid = intent.getStringExtra("id");
                MappingType.addId(this.getClass(), cid);
            }
            if (intent.hasExtra("position")) {
                mPositionFromDetail = intent.getIntExtra("position", -1);
            }
            if (intent.hasExtra("isVip")) {
                mIsVip = intent.getBooleanExtra("isVip", false);
                // The share text is hidden for VIP launches and shown otherwise. Without an isVip
                // extra, its visibility stays as inflated and mIsVip stays false.
                mTvShare.setVisibility(mIsVip ? View.GONE : View.VISIBLE);
            }

        }

        // Read here for the initial state; showSuccessData reads it again because a login can
        // happen between creation and the data arriving.
        user = DataBaseManager.getInstance().getUserInfo();
        exchangeMap = new HashMap<>();
        LoadingConfig config = new LoadingConfig.Builder().builder();
        loadLayout.setLoadingConfig(config);
        // The loading layout's retry action calls onReload, which repeats the detail request with
        // the same map.
        loadLayout.setOnReloadListener(this);
        presenter = new CourseDetailPresenterImp(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中...");
        // initOther creates myHandler and attaches the controller listeners, so it must run before
        // anything posts to myHandler, as startPlayVideo does.
        initFragmentTab();
        initOther();
        // Integer 16:9 height for the screen width; for example, a width of 1080 px gives
        // 1080*9/16 = 9720/16 = 607, with the fraction dropped.
        videoLayoutDefHeight = ScreenUtils.getScreenWidth(this) * 9 / 16;
        // The activity can be created while already in landscape, so the initial frame size
        // follows the current configuration instead of assuming portrait.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams lp = flVideoLayout.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            flVideoLayout.setLayoutParams(lp);
        } else {
            ViewGroup.LayoutParams lp = flVideoLayout.getLayoutParams();
            lp.height = videoLayoutDefHeight;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            flVideoLayout.setLayoutParams(lp);
        }
        map = new HashMap<>();
        map.put("id", cid);
        //显示加载页面
        loadLayout.setStatus(0);
        //请求课程详情
        presenter.courseDetail(this, map);

        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);
        // The toolbar's back arrow finishes at once, whereas img_exit and onBack go through
        // goBack, which rotates to portrait first when in landscape.
        toolbarLeft.setOnClickListener(view -> finish());

        //目录
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mSuperRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new DirectoryAdapter(this, mLessonsVOListBeans);
        mSuperRecyclerView.setAdapter(mAdapter);
        // The lambda's mAdapter parameter shadows the field: the bean is read from the adapter
        // that reported the click, and this.mAdapter marks the playing row. The listener then
        // updates the lesson fields and starts that lesson.
        mAdapter.setOnRecyclerItemClickListener((holder, mAdapter, position) -> {
            CourseDetailBean.LessonsVOListBean bean = (CourseDetailBean.LessonsVOListBean) mAdapter.getmDatas().get(position);
            this.mAdapter.setPlaying(position);
            if (onItemPlayListener != null) {
                onItemPlayListener.onItemPlay(position, bean);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the controller listeners before dropping the reference, so its callbacks no
        // longer reach this activity.
        if (mMediaController != null) {
            mMediaController.setOnShownListener(null);
            mMediaController.setOnHiddenListener(null);
            mMediaController.setOnCompleteListener(null);
            mMediaController = null;
        }
        if (myHandler != null) {
            // Passing null removes every pending message and runnable, including the delayed
            // orientation resets and the 10 ms start posted by startPlayVideo, so none of them
            // runs after destruction.
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }
        if (subscribe != null) {
            subscribe.dispose();
            subscribe = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onReload() {
        presenter.courseDetail(this, map);
    }

    @Override
    public void showSuccessData(CourseDetailBean courseDetailBean) {
        mCourseDetailBean = courseDetailBean;


        // The list is cleared and refilled instead of replaced, because the adapter holds this
        // same instance.
        if (mLessonsVOListBeans != null && mLessonsVOListBeans.size() != 0) {
            mLessonsVOListBeans.clear();
        }
        if (courseDetailBean.getLessonsVOList() != null) {
            mLessonsVOListBeans.addAll(courseDetailBean.getLessonsVOList());
        }
        // The rest of the success handling sits inside this check, so the page state, praise flag,
        // selection and auto-play are set only when the adapter exists.
        if (mAdapter != null) {
            mAdapter.updateData();
            mAdapter.notifyDataSetChanged();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Any positive getOnClick() value counts as already praised; zero or a negative value
            // allows a new praise request.
            hasPraised = courseDetailBean.getLiveCommoditiesVO().getOnClick() > 0;
            if (loadLayout != null) {
                loadLayout.setStatus(2);
            }
            // The launcher's index is used only if both the index and the lesson bean were passed;
            // otherwise playback starts at lesson 0. The adapter highlights the same row in both
            // cases.
            if (mPositionFromDetail != -1 && mCourseBean != null) {
                position = mPositionFromDetail;
                mAdapter.setPlaying(position);
            } else {
                position = 0;
                mAdapter.setPlaying(position);
            }
            // A fresh chat list on every successful load, so entries from an earlier load are
            // dropped before sendLog or sendSingle add to it.
            chatList = new ArrayList<>();

            user = DataBaseManager.getInstance().getUserInfo();
            // Tells the controller whether a user record exists in the local database; a null user
            // means logged out.
            mMediaController.setLoginStatus(user == null ? false : true);

            lessons = courseDetailBean.getLessonsVOList();
            courseIntroduce = courseDetailBean.getLiveCommoditiesVO();
            enrollCnt = courseDetailBean.getLiveCommoditiesVO().getTotalEnroll();
            // Loads the course picture through ImagePrexUtil. The default picture is shown while
            // loading and on error, and the image is fitted inside imgThumb.
            Glide.with(this).load(ImagePrexUtil.ImageUrl(courseIntroduce.getPic())).placeholder(R.mipmap.whole_defect_picture).error(R.mipmap.whole_defect_picture).bitmapTransform(new FitCenter(this)).crossFade().into(imgThumb);


            //初始化填充的数据
            if (lessons != null && lessons.size() > 0) {
                // Filled only for a non-empty lesson list. Otherwise dataBean keeps its earlier
                // value, which is null on the first load, and auto-play below is skipped.
                dataBean = lessons.get(position);
                lessonContent = dataBean.getLessonTopic();
                lessonURL = dataBean.getShareUrl();
            }
            showShareIcon();
            // 自动播放
            if (BaseApplication.isLogin() && dataBean != null) {
                play();
            }
        }

    }

    @Override
    public void showSharingDialogAftreEnrolled() {
        //发送刷新课程列表的通知
        EventBus.getDefault().post(new RefreshEvent(2, Integer.parseInt(cid)));

        shareMiddleDialog = new ShareMiddleDialog(this, this);
        setDialog(shareMiddleDialog);
        // This share uses the lesson's own share URL and the current lesson topic as its text.
        beginShareDialog(new ShareBean(lessonURL, "", "邀您观看升学在线视频公开课", "正在学习《" + lessonContent + "》，您也一起来学习吧！", "parent_share_lesson_no_credit"));

        //报名人数加1
        enrollCnt++;
        //显示报名成功的dialog
        ToastDialog.showToast(this, "报名成功,可在我的课程中查看该课程");
        //不可见
        enrollBottomLayout.setVisibility(View.GONE);
        // Posts the current lesson bean on EventBus, creating an empty one when none is selected.
        reloadDataToUpdateTheNumberOfEnrolledUsers();
        //显示分享图标
        showShareIcon();
    }

    @Override
    public void showFailData(String message, boolean isNetWork) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // The app bar is made visible again whatever its state was before the failure.
        appBarLayout.setVisibility(View.VISIBLE);
        //显示网络错误的页面
        if (isNetWork) {
            // -1 shows the network-error page; 1 is used for every other failure.
            loadLayout.setStatus(-1);
        } else {
            loadLayout.setStatus(1);
        }
        ToastDialog.showToast(this, message);
        reloadDataToUpdateTheNumberOfEnrolledUsers();
    }

    @Override
    public void enrollFailed(String message) {
        ToastDialog.showToast(this, message);
    }

    @Override
    public void cancelAfterSharing() {
        // Closing the share dialog resumes through play(), so the login check and the first-play
        // path apply again.
        play();
    }

    @Override
    public void onCoursePraiseSuccess(CoursePraiseBean coursePraiseBean) {
        // A praise from the icon answers with a toast and the +1 animation. A praise from the
        // rating dialog switches the dialog to its success view and closes it after 1000 ms.
        if (isIconPraise) {
            ToastDialog.showToast(this, "您赞了该课程");
            playPraiseAnimation();
        } else {
            if (coursePraiseDialog != null) {
                coursePraiseDialog.switchSuccessUI();
                coursePraiseDialog.autoClose(1000);
            }
        }
        // Reset after success so the next praise, from either source, starts from the dialog
        // branch unless the icon sets the flag again.
        isIconPraise = false;
        hasPraised = true;
    }

    @Override
    public void onCoursePraiseFailed(String msg) {
        isIconPraise = false;
        ToastDialog.showToast(this, msg);
    }

    /**
     * Updates lessonURL, dataBean and lessonContent before calling startPlayVideo, so the delayed
     * setVideoFragment reads the new lesson. The position field still holds the old index at this
     * point, which is how startPlayVideo tells a new lesson from the current one.
     */
    OnItemPlayListener onItemPlayListener = (position, bean) -> {
        this.lessonURL = bean.getShareUrl();
        this.dataBean = bean;
        this.lessonContent = dataBean.getLessonTopic();
        startPlayVideo(position);
    };

    public interface OnItemPlayListener {
        void onItemPlay(int position, CourseDetailBean.LessonsVOListBean bean);
    }

    private void initFragmentTab() {
        // Created up front but attached to fl_video_chat only on the first img_switch click in
        // landscape.
        landChatFragment = new LandChatFragment();
    }

    private void initOther() {
        myHandler = new MyHandler(this);

        // The chat panel is half the screen width tall; for example, a width of 1080 px gives 540
        // px.
        ViewGroup.LayoutParams layoutParams = flVideoChat.getLayoutParams();
        layoutParams.height = ScreenUtils.getScreenWidth(this) / 2;
        flVideoChat.setLayoutParams(layoutParams);

        // These listeners are the ones cleared in onDestroy.
        mMediaController.setOnShownListener(mOnShowListener);
        mMediaController.setOnHiddenListener(mOnHiddenListener);
        mMediaController.setSendMessageListener(mLandSendMessageListener);
        mMediaController.setOnCompleteListener(completeListener);
    }

    /**
     * Makes the toolbar and the controller visible, then fades them and llControl from alpha 0 to
     * 1 together over 300 ms. The visibility is set again when the animation starts, behind null
     * checks.
     */
    NEMediaController.OnShownListener mOnShowListener = new NEMediaController.OnShownListener() {
        @Override
        public void onShown() {
            llToolbar.setVisibility(View.VISIBLE);
            mMediaController.setVisibility(View.VISIBLE);

            AnimatorSet showAnimatorSet = new AnimatorSet();
            ObjectAnimator showObjectAnimator1 = ObjectAnimator.ofFloat(llToolbar, "alpha", 0f, 1.0f);
            ObjectAnimator showObjectAnimator2 = ObjectAnimator.ofFloat(mMediaController, "alpha", 0.0f, 1.0f);
            ObjectAnimator showObjectAnimator3 = ObjectAnimator.ofFloat(llControl, "alpha", 0f, 1.0f);
            showAnimatorSet.playTogether(showObjectAnimator1, showObjectAnimator2, showObjectAnimator3);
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
                    if (llControl != null && screenDir == 0) {
                    }
                }
            });

            if (showAnimatorSet != null) {
                showAnimatorSet.start();
            }
        }
    };

    /**
     * Hides the soft keyboard, then fades the toolbar, controller and llControl to alpha 0 over
     * 300 ms. The views are set to GONE only at the end of the animation, so they stay visible
     * while they fade.
     */
    NEMediaController.OnHiddenListener mOnHiddenListener = new NEMediaController.OnHiddenListener() {
        @Override
        public void onHidden() {
            KeyboardUtil.hideSolfInput(CoursePlayActivity.this);
            AnimatorSet hideAnimatorSet = new AnimatorSet();
            ObjectAnimator topBottomObjectAnimator1 = ObjectAnimator.ofFloat(llToolbar, "alpha", 1f, 0.0f);
            ObjectAnimator topBottomObjectAnimator2 = ObjectAnimator.ofFloat(mMediaController, "alpha", 1f, 0.0f);
            ObjectAnimator topBottomObjectAnimator3 = ObjectAnimator.ofFloat(llControl, "alpha", 1f, 0f);
            hideAnimatorSet.playTogether(topBottomObjectAnimator1, topBottomObjectAnimator2, topBottomObjectAnimator3);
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


    /**
     * Shows "+1" in tvAnimation with the applaud animation and makes the view INVISIBLE, not GONE,
     * when the animation ends, so the layout keeps its space.
     */
    private void playPraiseAnimation() {
        Animation animation = AnimationUtils.loadAnimation(CoursePlayActivity.this, R.anim.applaud_animation);
        final TextView textViewAnimation = tvAnimation;
        textViewAnimation.setVisibility(View.VISIBLE);
        textViewAnimation.setText("+1");
        textViewAnimation.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                textViewAnimation.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    SendMessageListener sendMessageListener = new SendMessageListener() {
        @Override
        public void sendMessage(String content) {
        }
    };

    /**
     * 输出内容
     */
    NEMediaController.ControllerListener mLandSendMessageListener = new NEMediaController.ControllerListener() {

        @Override
        public void senMessage(final String msg) {

        }

        @Override
        public void showMessage(boolean show) {

        }

        // Shows the imgPlay overlay when the controller reports true and hides it otherwise.
        @Override
        public void clickPlay(boolean isPlay) {
            imgPlay.setVisibility(isPlay ? View.VISIBLE : View.GONE);
        }
    };

    /**
     * 播放完成监听回调者
     */

    NEMediaController.OnCompleteListener completeListener = new NEMediaController.OnCompleteListener() {
        // Runs only if the course has not been praised. In landscape it rotates the video fragment
        // to portrait and goes through switchFullScreen with screenDir 1, so the activity requests
        // portrait and schedules the sensor reset. The rating dialog is created lazily and shown
        // only if it is not already showing.
        @Override
        public void onComplete() {
            //播放完成，显示评价弹窗
            if (!hasPraised) {
                Configuration mConfiguration = getResources().getConfiguration();
                if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    neVideoFragment.setScreenRevolve(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    FullScreenBean fullScreenBean = new FullScreenBean();
                    fullScreenBean.screenDir = 1;
                    switchFullScreen(fullScreenBean);
                }

                if (coursePraiseDialog == null) {
                    coursePraiseDialog = new CoursePraiseDialog(CoursePlayActivity.this);
                    coursePraiseDialog.setPraiseClickListener(coursePraiseClickListener);
                }
                if (!coursePraiseDialog.isShowing()) {
                    coursePraiseDialog.show();
                }
            }

        }
    };

    CoursePraiseDialog.CoursePraiseClickListener coursePraiseClickListener = new CoursePraiseDialog.CoursePraiseClickListener() {
        @Override
        public void onPraiseClick(int clickType, String feedback) {
            // Cleared first, so a successful praise from the dialog goes to the dialog branch of
            // onCoursePraiseSuccess.
            isIconPraise = false;
            // clickType 1 closes the dialog, 2 (the like) sends score 0, as the praise icon does,
            // and 3 (not good enough) sends score 1, each with the user's feedback text.
            if (clickType == 1) {
                dismissCoursePraiseDialog();
            } else if (clickType == 2) {
                presenter.coursePraise(CoursePlayActivity.this, mCourseDetailBean.getLiveCommoditiesVO().getId(), 0, mCourseDetailBean.getLiveCommoditiesVO().getCommodityName(), feedback);//有帮助
            } else if (clickType == 3) {
                presenter.coursePraise(CoursePlayActivity.this, mCourseDetailBean.getLiveCommoditiesVO().getId(), 1, mCourseDetailBean.getLiveCommoditiesVO().getCommodityName(), feedback);//不够好
            }
        }
    };

    /**
     * Detaches the listener and drops the dialog, so the next completion builds a fresh one with
     * the listener attached again.
     */
    private void dismissCoursePraiseDialog() {
        if (coursePraiseDialog != null) {
            coursePraiseDialog.setPraiseClickListener(null);
            coursePraiseDialog.dismiss();
            coursePraiseDialog = null;
        }
    }

    private void showShareIcon() {
        // Only ever shows the icon; nothing in this method hides it again.
        if (isBuy && dataBean != null) {
            imgShare.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 底部显示分享弹窗
     */
    private void showSharingDialogAfterClickingIcon() {
        // A new bottom dialog for each click. The share link carries cid as id, the current
        // position as order and shareVideo=true; for example, course 42 at lesson 2 gives
        // id=42&order=2.
        shareBottomDialog = new ShareBottomDialog(this);
        setDialog(shareBottomDialog);
        StatisticalBurialAgent.onEvent(this, "class_detail_" + mCourseDetailBean.getLiveCommoditiesVO().getId() + "_share");
        beginShareDialog(new ShareBean("https://wap.course-share.example/wx-yxk/#/curriculum/videoPlay?id=" + cid + "&order=" + position + "&shareVideo=true", "", "邀您观看升学在线视频公开课", "正在学习《" + lessonContent + "》，您也一起来学习吧！", "parent_share_lesson_no_credit"));
    }


    /**
     * 报名并分享
     */
    public void enrollCourse() {
        // Uses the same id map; success arrives in showSharingDialogAftreEnrolled and failure in
        // enrollFailed.
        presenter.enrollCourse(this, map);
    }


    /**
     * 设置播放内容
     */
    final void setVideoFragment(CourseDetailBean.LessonsVOListBean dataBean) {
        // The path list always holds exactly one entry, the lesson's video URL.
        ArrayList<String> videoArrayList;
        videoArrayList = new ArrayList<String>();
        videoArrayList.add(dataBean.getVideoUrl());

        mMediaController.setPlayShow();
        mMediaController.setDBShow(true);
        //获取NEFragment的实例
        if (neVideoFragment == null) {
            // The fragment is created once and reused, so switching lessons only changes its path,
            // type and controller.
            neVideoFragment = NEVideoFragment.getInstance("videoondemand", "software", false);
        }

        //设置URL
        if (!ListUtils.isEmpty(videoArrayList)) {
            neVideoFragment.setVideoPath(videoArrayList);
            //设置视频类型，非直播传 "videoondemand"
            neVideoFragment.setVideoType(3, "videoondemand");
            //设置控件
            neVideoFragment.setController(mMediaController);
            // The fragment goes into fl_video only while isFirstAction is true, and the flag is
            // cleared right after. commitAllowingStateLoss lets the replace go ahead even after
            // the state has been saved.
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
     * Names tv_enroll and iv_praise for the click login check done by CheckLoginAspect.
     */
    @ClickCheckLogin({R.id.tv_enroll, R.id.iv_praise})
    @OnClick({R.id.img_exit, R.id.img_play, R.id.img_switch, R.id.tv_share, R.id.img_share, R.id.img_comment, R.id.tv_enroll, R.id.iv_praise})
    public void onViewClicked(View view) {
        // Builds a JoinPoint from ajc$tjp_0 with the clicked view as its argument, runs the
        // aspect's before advice, then hands clickLoginAround a closure holding this, view and the
        // join point. afterThrowing sees any throwable before it is rethrown, and the outer catch
        // passes it on through sneakyRethrow.
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                CheckLoginAspect.aspectOf().before(point);
                Object[] state = {this, view, point};
                CheckLoginAspect.aspectOf().clickLoginAround(new CoursePlayActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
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
    static final void onViewClicked_aroundBody0(final CoursePlayActivity ajc$this, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.img_exit:
                ajc$this.goBack();
                break;
            case R.id.img_play:
                //“听直播”按钮,登录验证在play()
                StatisticalBurialAgent.onEvent(ajc$this, "class_detail_play_" + ajc$this.cid);
                // An empty or missing directory only shows a toast and never reaches play().
                if (ListUtils.isEmpty(ajc$this.lessons)) {
                    ToastDialog.showToast(ajc$this, "课程目录为空");
                } else {
                    // Re-selects the lesson at the current position before playing, so play()
                    // works on the highlighted row.
                    ajc$this.dataBean = ajc$this.lessons.get(ajc$this.position);
                    //听直播
                    if (ajc$this.needRefreshData) {
                        //继续播放
                        ajc$this.presenter.courseDetailOnlyRefreshCourseData(ajc$this, ajc$this.map);
                        // Forcing the first-play path makes play() repeat the Wi-Fi check and
                        // attach the fragment again after the data refresh.
                        ajc$this.isFirstAction = true;
                        ajc$this.needRefreshData = false;
                    }
                    ajc$this.play();

                }
                break;
            case R.id.img_switch:
                // The chat panel can be toggled only in landscape; in portrait the click hides the
                // panel and leaves isShowLandChat unchanged.
                if (ajc$this.screenDir == 0) {
                    ajc$this.isShowLandChat = !ajc$this.isShowLandChat;
                    ajc$this.imgSwitch.setSelected(ajc$this.isShowLandChat);
                    if (ajc$this.flVideoChat != null) {
                        ajc$this.flVideoChat.setVisibility(ajc$this.isShowLandChat ? View.VISIBLE : View.GONE);
                    }
                    if (ajc$this.isFirstAddLandChat) {
                        ajc$this.isFirstAddLandChat = false;
                        FragmentTransaction fm = ajc$this.getSupportFragmentManager().beginTransaction();
                        fm.add(R.id.fl_video_chat, ajc$this.landChatFragment);
                        fm.commitAllowingStateLoss();
                    }
                } else {
                    ajc$this.flVideoChat.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_share:
            case R.id.img_share: {

                //打开分享弹窗
                ajc$this.showSharingDialogAfterClickingIcon();
            }
            break;
            case R.id.img_comment:
                //打开评论开关
                ajc$this.mMediaController.sendVisible();
                break;
            case R.id.iv_praise:
                // Checks login again here and, when logged out, shows a toast and skips both the
                // statistics event and the request.
                if (!BaseApplication.isLogin()) {
                    ToastDialog.showToast(ajc$this, "请报名观看后再评价");
                    return;
                }
                StatisticalBurialAgent.onEvent(ajc$this, "class_detail_dianzan_" + ajc$this.cid);
                // A repeat praise makes no request; only a first praise calls the presenter with
                // score 0 and empty feedback.
                if (ajc$this.hasPraised) {
                    //已经点过赞了（再次点赞只播放动画）
                    ajc$this.playPraiseAnimation();
                } else {
                    //未点过赞，需要调用接口后才播放
                    ajc$this.isIconPraise = true;
                    ajc$this.presenter.coursePraise(ajc$this, ajc$this.mCourseDetailBean.getLiveCommoditiesVO().getId(), 0, ajc$this.mCourseDetailBean.getLiveCommoditiesVO().getCommodityName(), "");//点赞
                }
                break;
            case R.id.tv_enroll:
                //报名按钮
                ajc$this.enrollCourse();
                break;

            default:
                break;
        }
    }

    /**
     * 播放
     */
    @CheckLogin
    private void play() {
        try {
            // Same wrapping as onViewClicked, using ajc$tjp_1 and loginAround, with a closure
            // holding this and the join point.
            JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
            try {
                CheckLoginAspect.aspectOf().before(point);
                Object[] state = {this, point};
                CheckLoginAspect.aspectOf().loginAround(new CoursePlayActivity$AjcClosure3(state).linkClosureAndJoinPoint(69648));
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
    static final void play_aroundBody2(final CoursePlayActivity ajc$this, JoinPoint point) {
        // Before the first start, a non-Wi-Fi connection asks for confirmation and Wi-Fi starts
        // playback at once. Once started, the method hides the play overlay and toggles
        // pause/resume for the current lesson.
        if (ajc$this.isFirstAction) {
            if (!ajc$this.isConnectByWifi()) {
                ajc$this.showNotWifiDialog(ajc$this);
            } else {
                ajc$this.startPlayVideo(ajc$this.position);
            }
        } else {
            if (ajc$this.imgPlay != null && ajc$this.imgPlay.getVisibility() != View.GONE) {
                ajc$this.imgPlay.setVisibility(View.GONE);
            }
            //恢复播放
            ajc$this.mMediaController.doPauseResume(ajc$this.dataBean.getLessonTopic());
        }
    }

    /**
     * Returns true only when an active network exists, is connected and is of type TYPE_WIFI. With
     * no network it returns false, so the non-Wi-Fi dialog appears even while offline.
     */
    private boolean isConnectByWifi() {
        boolean netState;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            netState = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        } else {
            netState = false;
        }
        return netState;
    }

    public void showNotWifiDialog(Context context) {
        // Only the right button has a callback, and it starts the current position. The dialog is
        // built with this activity.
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

    /**
     * 开始播放视频
     *
     * @param pos
     */
    @CheckLogin
    private void startPlayVideo(final int pos) {
        try {
            // Same wrapping as play, with pos boxed by Conversions.intObject because join-point
            // arguments are objects.
            JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, Conversions.intObject(pos));
            try {
                CheckLoginAspect.aspectOf().before(point);
                Object[] state = {this, Conversions.intObject(pos), point};
                CheckLoginAspect.aspectOf().loginAround(new CoursePlayActivity$AjcClosure5(state).linkClosureAndJoinPoint(69648));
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
    static final void startPlayVideo_aroundBody4(final CoursePlayActivity ajc$this, final int pos, JoinPoint point) {
        // Same index: the current lesson is toggled, and the method stops there unless playback
        // has never started. For example, the first auto-play at position 0 resumes and then falls
        // through to attach the fragment. A different index stops the running video first.
        if (ajc$this.position == pos) {
            //继续上一回
            ajc$this.mMediaController.doPauseResume(ajc$this.dataBean.getLessonTopic());
            if (!ajc$this.isFirstAction) {
                return;
            }
        } else {
            //播放下一集
            ajc$this.mMediaController.stopPlay();
        }
        ajc$this.position = pos;
        //隐藏play
        if (ajc$this.imgPlay != null && ajc$this.imgPlay.getVisibility() != View.GONE) {
            ajc$this.imgPlay.setVisibility(View.GONE);
        }
        // Waits 10 ms on myHandler before hiding the thumbnail and loading dataBean into the
        // fragment. The runnable is removed in onDestroy, and myHandler must already exist, which
        // initOther ensures.
        ajc$this.myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //隐藏start
                if (ajc$this.imgThumb != null && ajc$this.imgThumb.getVisibility() != View.GONE) {
                    ajc$this.imgThumb.setVisibility(View.GONE);
                }
                //播放视频
                ajc$this.setVideoFragment(ajc$this.dataBean);
            }
        }, 10);
    }

    //设置屏幕方向
    private void setScreenSession() {
        // Gives orientation control back to the device sensor after a forced rotation.
        CoursePlayActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    //左上角返回或点击手机返回键
    private void goBack() {
        //切换到竖屏
        if (screenDir == 0) {
            // In landscape, back first forces portrait and returns control to the sensor after 3
            // seconds; in portrait it finishes the activity.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (myHandler != null) {
                myHandler.sendEmptyMessageDelayed(MESSAGE_PORTRAIT, 3000);
            }
        } else {
            finish();
        }
    }


    private void reloadDataToUpdateTheNumberOfEnrolledUsers() {
        // Creates an empty bean when none is selected, so the EventBus post always carries a
        // lesson bean.
        if (dataBean == null) {
            dataBean = new CourseDetailBean.LessonsVOListBean();
        }
        EventBus.getDefault().post(dataBean);
    }

    @Override
    public void onBack() {
        goBack();
    }


    @Override
    protected void onStop() {
        super.onStop();
        //退出后台自动暂停播放
        if (mMediaController != null && dataBean != null && mMediaController.getIsPlay()) {
            mMediaController.doPauseResume(dataBean.getLessonTopic());
            imgPlay.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any open sign-in or share dialog is closed on every orientation change.
        if (signInDialog != null && signInDialog.isShow()) {
            signInDialog.dismiss();
        }
        if (shareBottomDialog != null && shareBottomDialog.isShowing()) {
            shareBottomDialog.dismiss();
        }
        if (shareMiddleDialog != null && shareMiddleDialog.isShowing()) {
            shareMiddleDialog.dismiss();
        }
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                // Back in portrait, the chat panel is hidden and the frame returns to its 16:9
                // height.
                if (flVideoChat != null && flVideoChat.getVisibility() != View.GONE) {
                    flVideoChat.setVisibility(View.GONE);
                }
                screenDir = 1;
                android.view.ViewGroup.LayoutParams lps = flVideoLayout.getLayoutParams();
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
                //切换不显示
                imgSwitch.setSelected(false);
                //显示评论按钮
                displayCommitButton();
                com.zenvevio.lib.common.log.Log.i(TAG, "ORIENTATION_LANDSCAPE");
                break;
            default:
                break;
        }
    }

    private void displayCommitButton() {

        // The comment button follows isBuy and is shown or hidden accordingly.
        if (isBuy) {
            imgComment.setVisibility(View.VISIBLE);
        } else {
            imgComment.setVisibility(View.GONE);
        }
    }


    /**
     * 恢复聊天记录
     *
     * @param chatBean
     */
    private void sendLog(ChatBean chatBean) {
        // Replaces the chat list with the restored log and stores the current user's id in mId.
        // chatList must already exist, which showSuccessData ensures, before a MESSAGE_CHAT
        // arrives.
        if (!ListUtils.isEmpty(chatList)) {
            chatList.clear();
        }
        //加入新的数据
        chatList.addAll(chatBean.getChatLog().getContent());
        mId = chatBean.getMe().getId();
        //填充数据
        landChatFragment.setData(chatList);
    }

    private void sendSingle(ChatBean.ChatLogBean.ContentBean content) {
        // Appends one message and passes the whole list to the chat fragment to redraw.
        chatList.add(content);
        landChatFragment.update(chatList);
    }

    private void sendError() {
        // Empties the list and passes it to the fragment's error view.
        if (!ListUtils.isEmpty(chatList)) {
            chatList.clear();
        }
        landChatFragment.error(chatList);
    }

    private void showError(Object o) {
        // Shows msg.obj as text; the object must not be null.
        ToastDialog.showToast(this, o.toString());
    }
}
