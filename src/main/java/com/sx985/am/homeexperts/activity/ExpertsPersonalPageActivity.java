/*
 * Shows an expert's profile page: a header with avatar, counts, introduction and a follow button,
 * above a two-tab pager holding a lesson fragment and a Q&A fragment, plus a share button.
 * initView reads the expert id from the launching Intent, then initData builds the fragments and
 * asks the presenter for profile data, which comes back through loadExpertsInfoDataSuccess or
 * loadExpertsInfoDataFailed. Follow clicks pass a login check before reaching the presenter. A
 * successful follow is broadcast as a RefreshEvent, which this activity also receives to update
 * its own button and fan count. Sharing opens a bottom dialog whose item index picks the platform,
 * and beginShare builds and sends a Umeng ShareAction.
 */
package com.sx985.am.homeexperts.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sx985.am.R;
import com.sx985.am.apiservices.linkapi.MappingType;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.commonview.CircleImageView;
import com.sx985.am.commonview.CustomSlidingTabLayout;
import com.sx985.am.commonview.dialog.ShareBottomDialog;
import com.sx985.am.framework.IShareActivity;
import com.sx985.am.homeexperts.adapter.ExpertsPersonalPageAdapter;
import com.sx985.am.homeexperts.fragment.ExpertsLessonFragment;
import com.sx985.am.homeexperts.fragment.ExpertsQaFragmentNew;
import com.sx985.am.homeexperts.model.ExpertsPersonalPageModel;
import com.sx985.am.homeexperts.presenter.ExpertsPersonalPagePresenter;
import com.sx985.am.homeexperts.view.ExpertsPersonalPageView;
import com.sx985.am.login.bean.LoginStatus;
import com.sx985.am.umengshare.bean.ShareBean;
import com.sx985.am.umengshare.view.DispalyShareStatus;
import com.sx985.am.usercenter.bindmobile.event.RefreshAction;
import com.sx985.am.usercenter.bindmobile.event.RefreshEvent;
import com.sx985.aspectaop.checklogin.CheckLoginAspect;
import com.sx985.aspectaop.checklogin.ClickCheckLogin;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;
import com.zenvevio.lib.common.baseUtils.ImagePrexUtil;
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.customview.ToastDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExpertsPersonalPageActivity extends BaseMvpActivity<ExpertsPersonalPageView, ExpertsPersonalPagePresenter> implements ExpertsPersonalPageView {


    @BindView(R.id.new_toolbar_right_tv)
    TextView mToolbarRight;
    @BindView(com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left)
    ImageView toolbarLeft;
    @BindView(R.id.civ_head_icon)
    CircleImageView civHeadIcon;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_experts_title)
    TextView tvExpertsTitle;
    @BindView(R.id.tv_post_question)
    TextView tvPostQuestion;
    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;
    @BindView(R.id.tv_answer_num)
    TextView tvAnswerNum;
    @BindView(R.id.tv_article_num)
    TextView tvArticleNum;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    CustomSlidingTabLayout tabLayout;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.tv_experts_name)
    TextView tvExpertsName;

    /**
     * Holds the lesson fragment at index 0 and the Q&A fragment at index 1, matching the order of
     * tabTitle; it is filled once, in initFragment.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private ExpertsPersonalPageAdapter personalPageAdapter;

    /**
     * Tab labels, which must stay in the same order as fragmentList; onTabSelect compares these
     * label strings to choose the statistics event.
     */
    private String tabTitle[] = new String[]{"课程", "问答"};

    private ExpertsQaFragmentNew expertsQAFragment;

    /**
     * Stays -1 only when the Intent has no extras; otherwise it is read in initView. updateUI
     * later overwrites it with the id from the loaded model.
     */
    private int expertsId = -1;

    private ExpertsLessonFragment mExpertsLessonFragment;

    /**
     * Latest profile from the presenter; null until the first successful load, so the follow click
     * and the RefreshEvent handler check it before use.
     */
    private ExpertsPersonalPageModel expertsPersonalPageModel;

    /**
     * Set true by updateUI as soon as a non-null model arrives; loadExpertsInfoDataSuccess reads
     * it afterwards to decide whether the fragments reload.
     */
    private boolean hasExpertsData = false;

    private IShareActivity mShareBottomDialog;
    /**
     * Stored by beginShareDialog and read by realShare when the user picks a platform in the
     * dialog.
     */
    private ShareBean shareBean;
    private UMWeb web;
    /**
     * Filled from the model in updateUI; the share button stays hidden until a load succeeds, so
     * these values are set before a share can start.
     */
    private String shareImgUrl, shareTitle, shareContent;

    @NonNull
    @Override
    public ExpertsPersonalPagePresenter createPresenter() {
        return new ExpertsPersonalPagePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_experts_personal_page;
    }

    @Override
    public void initView() {

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Bundle.getInt returns 0 when the key is absent, so a bundle without "expertsId"
                // yields id 0 rather than -1.
                expertsId = bundle.getInt("expertsId");
                MappingType.addId(getClass(), String.valueOf(expertsId));
            }
        }

        // Hidden until loadExpertsInfoDataSuccess shows it, because the share text and image come
        // from the loaded profile.
        mToolbarRight.setVisibility(View.GONE);

        mShareBottomDialog = new ShareBottomDialog(this);

        mToolbarRight.setText("");
        // The text is cleared and a share icon is drawn at its left instead.
        mToolbarRight.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.com_icon_share_black_44, 0, 0, 0);
        mToolbarRight.setOnClickListener(this);
    }

    @Override
    public void initListener() {

        tvLike.setOnClickListener(this);
        toolbarLeft.setOnClickListener(this);
        tvPostQuestion.setOnClickListener(this);
        // Subscribes to the RefreshEvent and LoginStatus handlers below; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    // 点击先经 CheckLoginAspect 校验登录，再执行 processClick_aroundBody0
    @ClickCheckLogin({R.id.tv_like, R.id.tv_post_question})
    @Override
    public void processClick(View view) {
        // Builds a join point for this call and runs CheckLoginAspect's before advice. It then
        // hands clickLoginAround a closure holding this, the view and the join point, and the
        // aspect decides whether processClick_aroundBody0 runs. Any throwable is reported to
        // afterThrowing and rethrown unchanged.
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                CheckLoginAspect.aspectOf().before(point);
                Object[] state = {this, view, point};
                CheckLoginAspect.aspectOf().clickLoginAround(new ExpertsPersonalPageActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable e) {
                CheckLoginAspect.aspectOf().afterThrowing(e);
                throw e;
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * The unchecked cast to T lets checked throwables leave processClick without being wrapped or
     * declared. The RuntimeException return type only allows the caller to write "throw
     * rethrow(e)"; the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        // Creates once per class the static description of processClick's signature that each
        // makeJP call in processClick reuses.
        Factory factory = new Factory("ExpertsPersonalPageActivity.java", ExpertsPersonalPageActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "processClick",
                "com.sx985.am.homeexperts.activity.ExpertsPersonalPageActivity", "android.view.View", "view", "", "void"), 157);
    }

    /** The click logic itself; ExpertsPersonalPageActivity$AjcClosure1 runs it once the login check lets it through. */
    final void processClick_aroundBody0(View view, JoinPoint point) {
        // Chooses the action by the clicked view's id; ids not listed here do nothing.
        switch (view.getId()) {
            case R.id.tv_like:
                if (expertsPersonalPageModel != null) {
                    // A follow status of 0 means the user is not following yet, so the statistics
                    // event is logged only when the click will follow, not unfollow.
                    if (expertsPersonalPageModel.getFollowStatus() == 0)
                        doEventBurial("expert_detail_follow");
                    // The presenter sends the follow or unfollow request; the outcome comes back
                    // through likeExpertsSuccess or likeExpertsFailed.
                    getPresenter().doLikeExperts(buildFollowMap());
                }
                break;
            case R.id.tv_post_question:
                doEventBurial("expert_detail_quiz");
                ActivityFlag flag = ActivityFlag.CAN_BACK;
                Bundle bundle = new Bundle();
                // PostQuestionsActivity receives the expert's id and name through the bundle
                // attached to the ActivityFlag.
                bundle.putInt("professorId", expertsId);
                bundle.putString("professorName", expertsPersonalPageModel.getName());
                flag.setBundle(bundle);
                go2Next(PostQuestionsActivity.class, flag);
                break;
            case com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left:
                finish();
                break;
            case R.id.new_toolbar_right_tv:
                // The share link embeds the current expertsId; its title, description and image
                // come from the fields that updateUI filled.
                beginShareDialog(new ShareBean("https://wap.shengxue985.sx985.com/wx-yxk/#/curriculum/expertHomepage?professorId=" + expertsId + "&shareExpert=true", shareImgUrl, shareTitle, shareContent, "parent_share_lesson_no_credit"));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops the event handlers from touching views or fragments while the
        // activity is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Releases the Umeng share instance held for this activity.
        UMShareAPI.get(this).release();
    }

    private void initFragment() {
        // Both fragments get the expertsId known at this point, which comes from the Intent
        // because the profile has not loaded yet.
        expertsQAFragment = ExpertsQaFragmentNew.createExpertsQAFragment(expertsId);
        mExpertsLessonFragment = ExpertsLessonFragment.newInstance(-1, expertsId);

        fragmentList.add(mExpertsLessonFragment);
        fragmentList.add(expertsQAFragment);

        personalPageAdapter = new ExpertsPersonalPageAdapter(getSupportFragmentManager(), tabTitle, fragmentList);
        // With only two pages, a limit of 1 keeps both fragments alive while either tab is shown.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(personalPageAdapter);
        tabLayout.setViewPager(viewPager, tabTitle);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Chooses the event by label text: selecting the Q&A tab logs expert_detail_qa,
                // and selecting the lesson tab logs nothing.
                if (tabTitle[position].equals("问答")) {
                    doEventBurial("expert_detail_qa");
                } else if (tabTitle[position].equals("文章")) {
                    doEventBurial("expert_detail_zixun");
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * 埋点
     *
     * @param event
     */
    private void doEventBurial(String event) {
        StatisticalBurialAgent.onEvent(this, event);
    }

    @Override
    public void initData() {
        // The fragments must exist before loading starts, because the success and failure
        // callbacks call into expertsQAFragment.
        initFragment();
        loadData();
    }


    private HashMap<String, Object> buildFollowMap() {
        // Builds the follow request body. toUserId is the expert id. action is "1" to follow when
        // the status is 0 or no model is loaded, and "0" to unfollow otherwise; for example, a
        // status of 1 gives action "0".
        HashMap<String, Object> map = new HashMap<>();
        map.put("toUserId", expertsId);
        int status = 0;
        if (expertsPersonalPageModel != null)
            status = expertsPersonalPageModel.getFollowStatus();
        map.put("action", status == 0 ? "1" : "0");
        return map;
    }

    private void loadData() {
        // The id is sent as a string; for example, 42 becomes "42", and an Intent without extras
        // sends "-1".
        getPresenter().loadExpertsPersonalPageData(expertsId + "");
    }


    @Override
    public void loadExpertsInfoDataSuccess(ExpertsPersonalPageModel expertsPersonalPageModel) {
        // Shows the share and ask buttons, which stay hidden until a profile load succeeds.
        mToolbarRight.setVisibility(View.VISIBLE);
        tvPostQuestion.setVisibility(View.VISIBLE);
        this.expertsPersonalPageModel = expertsPersonalPageModel;
        // The Q&A fragment gets the model before it reloads below.
        expertsQAFragment.setPersonalPageModel(this.expertsPersonalPageModel);
        updateUI();
        // updateUI has just set hasExpertsData whenever the model is non-null, so both fragments
        // reload after every non-null success; a null model leaves the page as it was.
        if (hasExpertsData) {
            expertsQAFragment.loadData(false);
            mExpertsLessonFragment.loadData();
        }

    }

    private void updateUI() {
        if (expertsPersonalPageModel != null) {
            hasExpertsData = true;
            updateFollowStatus();
            tvExpertsName.setText(expertsPersonalPageModel.getName());

            // These become the share title, description and image for the share button.
            shareTitle = expertsPersonalPageModel.getName();
            shareContent = expertsPersonalPageModel.getIntro();
            shareImgUrl = expertsPersonalPageModel.getAvatar();

            Glide.with(this).load(expertsPersonalPageModel.getAvatar())
                    .asBitmap().placeholder(R.mipmap.me_head_default_middle).error(R.mipmap.me_head_default_middle)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(civHeadIcon);

            // Shows agency and title joined by a middle dot, for example "Agency · Professor".
            tvExpertsTitle.setText(expertsPersonalPageModel.getAgencyName() + " · " + expertsPersonalPageModel.getTitle());
            tvFansNum.setText(expertsPersonalPageModel.getFansCount() + "");
            tvAnswerNum.setText(expertsPersonalPageModel.getAnswerCount() + "");
            tvArticleNum.setText(expertsPersonalPageModel.getCourseCount() + "");

            // Replaces the Intent id with the server's id, which the follow request, share link
            // and RefreshEvent matching then use.
            expertsId = expertsPersonalPageModel.getId();

            tvIntroduction.setText(expertsPersonalPageModel.getIntro());
        }
    }

    private void updateFollowStatus() {
        // Status 0 shows the "+关注" button in the main color; any other value shows the grey "已关注"
        // style. Callers must make sure the model is non-null. The method also refreshes the fan
        // count, because follow changes alter it.
        if (expertsPersonalPageModel.getFollowStatus() == 0) {
            tvLike.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_color));
            tvLike.setText("+关注");
            tvLike.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_attention_false));
        } else {
            tvLike.setText("已关注");
            tvLike.setTextColor(Color.parseColor("#BBBBBB"));
            tvLike.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_attention_true));
        }
        tvFansNum.setText(expertsPersonalPageModel.getFansCount() + "");
    }


    @Override
    public void loadExpertsInfoDataFailed(String error) {
        // Only the Q&A fragment shows the error; the header keeps its empty state, and the share
        // and ask buttons stay hidden.
        expertsQAFragment.showError(new Throwable(), false);
    }


    @Override
    public void likeExpertsSuccess() {
        // The local model is not changed here. The toast and the posted event use the status from
        // before the request, and updateAnswerLikeStatus, which this activity also receives, flips
        // the status. For example, status 0 shows "关注成功" and posts "true", and the handler then
        // sets status 1 and adds one fan.
        if (this.expertsPersonalPageModel != null) {
            ToastDialog.showToast(this, expertsPersonalPageModel.getFollowStatus() == 0 ? "关注成功" : "取消关注");
            if (expertsPersonalPageModel.getFollowStatus() == 0) {
                EventBus.getDefault().post(new RefreshEvent(expertsId, RefreshAction.ATTENTION, "true"));
            } else {
                EventBus.getDefault().post(new RefreshEvent(expertsId, RefreshAction.ATTENTION, "false"));
            }
        }
    }

    @Override
    public void likeExpertsFailed(String error) {

    }

    @Override
    public void showLikeLoading() {
        Sx985MainApplication.loadingDefault(this);
    }

    @Override
    public void hideLikeLoading() {
        Sx985MainApplication.hideLoading();
    }

    /**
     * 处理点赞和关注状态的刷新事件
     *
     * @param refreshEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAnswerLikeStatus(RefreshEvent refreshEvent) {
        // HELP events are passed to the Q&A fragment whatever their id; ATTENTION events apply
        // only when they carry this page's expert id and a profile has loaded.
        if (refreshEvent.getActionType().equals(RefreshAction.HELP)) {
            expertsQAFragment.updateLikeStatus(refreshEvent);
        } else if (refreshEvent.getActionType().equals(RefreshAction.ATTENTION) && expertsPersonalPageModel != null
                && refreshEvent.getId() == expertsId) {
            long fansCount = expertsPersonalPageModel.getFansCount();
            if (refreshEvent.getActionValue().equals("true")) {
                expertsPersonalPageModel.setFollowStatus(1);
                expertsPersonalPageModel.setFansCount(fansCount + 1);
            } else {
                expertsPersonalPageModel.setFollowStatus(0);
                // Unfollowing never takes the fan count below zero; a count of 0 stays 0 instead
                // of becoming -1.
                expertsPersonalPageModel.setFansCount(fansCount > 0 ? fansCount - 1 : 0);
            }
            updateFollowStatus();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateLoginStatus(LoginStatus loginStatus) {

        // After a login change the profile is fetched again, so the follow state is reloaded, and
        // the Q&A list refreshes too.
        loadData();
        expertsQAFragment.onRefresh();
    }

    /**
     * Each callback posts to the UI thread before showing the share status, so the toast works
     * whichever thread the SDK calls it on.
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
                    DispalyShareStatus.showShareSuccess(ExpertsPersonalPageActivity.this, platform);
                }
            });
        }

        @Override
        public void onError(final SHARE_MEDIA platform, Throwable t) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DispalyShareStatus.showShareFailed(ExpertsPersonalPageActivity.this, platform);
                }
            });
        }

        @Override
        public void onCancel(final SHARE_MEDIA platform) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DispalyShareStatus.showShareCancel(ExpertsPersonalPageActivity.this, platform);
                }
            });
        }
    };

    public boolean checkIsInstall(int position) {
        // Maps a dialog position to a platform: 0 WeChat, 1 WeChat Moments, 2 QQ and 3 Weibo. Any
        // other position returns false.
        boolean isInstalledclient = false;

        UMShareAPI mShareAPI = UMShareAPI.get(this);
        switch (position) {
            // 微信
            case 0:
                isInstalledclient = mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN);
                break;
            // 朋友圈
            case 1:
                isInstalledclient = mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            // qq
            case 2:
                isInstalledclient = mShareAPI.isInstall(this, SHARE_MEDIA.QQ);
                break;
            // 微博
            case 3:
                isInstalledclient = mShareAPI.isInstall(this, SHARE_MEDIA.SINA);
                break;
        }

        return isInstalledclient;
    }

    private void realShare(int position) {

        // Shares only if the platform's client is installed and shows a not-installed toast
        // otherwise. Both WeChat positions use the same message, and positions outside 0 to 3 are
        // ignored.
        switch (position) {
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

    /**
     * 分享弹出窗
     */
    public void beginShareDialog(ShareBean mshareBean) {
        // Keeps the bean for realShare. The listener is set again on each call, so a picked item
        // shares with the latest bean and then closes the dialog.
        shareBean = mshareBean;
        //分享
        mShareBottomDialog.setOnShareListener(new ShareBottomDialog.OnShareListener() {

            @Override
            public void onItemClick(int position) {
                realShare(position);
                mShareBottomDialog.dismiss();
            }
        });
        // Showing only when the dialog is not already visible avoids a second show on repeated
        // taps.
        if (mShareBottomDialog != null && !mShareBottomDialog.isShowing()) {
            mShareBottomDialog.show();
        }
    }

    public void beginShare(final SHARE_MEDIA mSharemedia, String mJumpurl, String mImageurl, String mTitle, String mContenttext) {
        // 图片
        UMImage image = null;

        // Uses the prefixed image URL from ImagePrexUtil when it returns a non-empty string, and
        // the bundled img_share image otherwise.
        if (!"".equals(ImagePrexUtil.ImageUrl(mImageurl))) {
            String imgurl = ImagePrexUtil.ImageUrl(mImageurl);
            image = new UMImage(ExpertsPersonalPageActivity.this, imgurl);
        } else {
            image = new UMImage(this, R.mipmap.img_share);
        }
        //分享操作
        ShareAction shareAction = new ShareAction(this);
        // The content text is set first; for Weibo it is replaced below by the link.
        shareAction.withText(mContenttext);
        // 跳转链接
        if (!"".equals(ImagePrexUtil.ImageUrl(mJumpurl))) {
            mJumpurl = ImagePrexUtil.ImageUrl(mJumpurl);
        }

        // Weibo gets the image, used as its own thumbnail, with the link sent as plain text
        // instead of a web card.
        if (mSharemedia == SHARE_MEDIA.SINA) {
            if (image != null) {
                image.setThumb(image);
                shareAction.withMedia(image).withText(mJumpurl);
            } else {
                shareAction.withText(mJumpurl);
            }

        } else {
            // Other platforms get a web card with title, description and thumbnail; without a
            // link, only the raw image URL is shared.
            if (!StringUtils.isEmpty(mJumpurl)) {
                web = new UMWeb(mJumpurl);
                web.setTitle(mTitle);
                web.setDescription(mContenttext);
                if (image != null) {
                    web.setThumb(image);
                }
                shareAction.withMedia(web);
            } else {
                if (image != null) {
                    UMImage umImage = new UMImage(this, mImageurl);
                    shareAction.withMedia(umImage);
                }
            }

        }
        // The platform and listener must be set before share(), because the listener's callbacks
        // report the result.
        shareAction.setPlatform(mSharemedia).setCallback(umShareListener).share();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results from the launched share apps to the Umeng SDK, which delivers the outcome
        // to umShareListener.
        UMShareAPI.get(ExpertsPersonalPageActivity.this).onActivityResult(requestCode, resultCode, data);
    }
}
