/*
 * Shows a user's profile page in the moments area: a header with name, avatar, counts, a user-type
 * label and profession tags, above a three-tab ViewPager of per-user fragments. initData registers
 * with EventBus, reads the userId extra and builds the tabs. onResume asks the presenter to load
 * the profile, and results come back through view callbacks such as setData, which fills the
 * header and caches personalHomePageInfo. Click handling and the follow callbacks read and update
 * that cached object, and EventBus events from other screens either trigger a reload or toggle the
 * follow status. The EventBus registration in initData is paired with the unregister in onDestroy.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.blankj.utilcode.util.ScreenUtils;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.R2;
import com.cyvozo.parents.am.zmcircle.adapter.PersonalViewPageAdapter;
import com.cyvozo.parents.am.zmcircle.model.FollowMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.FollowStatusMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.MessageEvent;
import com.cyvozo.parents.am.zmcircle.model.RefreshListMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.UploadPictureModel;
import com.cyvozo.parents.am.zmcircle.personal.model.MomentsPersonPageInfo;
import com.cyvozo.parents.am.zmcircle.personal.model.UserInfoTypeModel;
import com.cyvozo.parents.am.zmcircle.personal.presenter.PersonalHomepageForMomentsPresenter;
import com.cyvozo.parents.am.zmcircle.personal.view.IPersonalHomepageForMomentsView;
import com.cyvozo.parents.am.zmcircle.util.BitmapCompressorUtils;
import com.cyvozo.parents.am.zmcircle.util.DisplayUtil;
import com.cyvozo.parents.am.zmcircle.util.encrypt.ProfessionWidthUtils;
import com.cyvozo.parents.am.zmcircle.widget.ChangePersonalBgDialog;
import com.cyvozo.parents.am.zmcircle.widget.WarpLinearLayout;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;
import com.zenvevio.lib.common.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人主页
 **/
public class PersonalHomepageForMomentsActivity extends BaseMvpActivity<IPersonalHomepageForMomentsView,
        PersonalHomepageForMomentsPresenter> implements IPersonalHomepageForMomentsView {

    @BindView(R2.id.medal)
    RelativeLayout rlMedal;
    @BindView(R2.id.medal_count)
    TextView medalCount;
    /**
     * Overlay shown and hidden by showActionLoading and hideActionLoading while an action is
     * running.
     */
    @BindView(R2.id.loadingActionView)
    RelativeLayout loadingActionView;
    @BindView(R2.id.animationHead)
    ImageView animationHead;
    @BindView(R2.id.imageViewHead)
    ImageView imageViewHead;
    @BindView(R2.id.textViewName)
    TextView textViewName;
    @BindView(R2.id.textViewAttentionNumber)
    TextView textViewAttentionNumber;
    @BindView(R2.id.textViewFansNumber)
    TextView textViewFansNumber;
    @BindView(R2.id.textViewFabulousNumber)
    TextView textViewFabulousNumber;
    @BindView(R2.id.textViewFabulous)
    TextView textViewFabulous;
    @BindView(R2.id.textViewTopicCount)
    TextView textViewTopicCount;
    @BindView(R2.id.linearLayoutAttention)
    LinearLayout linearLayoutAttention;
    @BindView(R2.id.linearLayoutFans)
    LinearLayout linearLayoutFans;
    @BindView(R2.id.linearLayoutFabulous)
    LinearLayout linearLayoutFabulous;
    @BindView(R2.id.linear_Topic)
    LinearLayout linearTopic;
    @BindView(R2.id.container)
    CoordinatorLayout container;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.tablayout)
    XTabLayout tabLayout;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;
    @BindView(R2.id.ll_edit_personinfo)
    LinearLayout llEditPersoninfo;
    /**
     * Despite its name this is a TextView holding the action button label: the edit-profile text
     * on one's own page, or the follow state on someone else's.
     */
    @BindView(R2.id.ivFollow)
    TextView ivFollow;
    @BindView(R2.id.iv_personal_add)
    ImageView ivPersonalAdd;
    @BindView(R2.id.textViewTitle)
    TextView textViewTitle;
    @BindView(R2.id.tv_user_type)
    TextView tvUserType;
    @BindView(R2.id.wrl_container)
    WarpLinearLayout wrlContainer;

    /**
     * Wraps wrlContainer; setProfessions caps its height to two rows of tags once the tags wrap
     * past two lines.
     */
    @BindView(R2.id.sv_profession)
    ScrollView svProfession;

    private PersonalViewPageAdapter pageAdapter;
    private AnimationDrawable hedaderDrawable;
    /**
     * fragmentList and tabs are index-matched lists handed together to the pager adapter, so
     * entries must be added to both in the same order.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> tabs = new ArrayList<>();

    /**
     * Read from the launching intent's "userId" extra (0 if absent) and used for every fragment,
     * presenter call and child screen.
     */
    private int userId;

    /**
     * Starts true and is replaced from getIsOneSelf each time fillHeadData runs, so before the
     * first load the page is treated as the viewer's own.
     */
    private boolean isMySelf = true;

    /**
     * Null until the first successful load; the follow callbacks read and rewrite its follow
     * status in place.
     */
    private MomentsPersonPageInfo.PersonInfoBean personalHomePageInfo;

    private String photoPath, compressImagePath, coverUrl, defaultCoverPath;
    private ChangePersonalBgDialog changePersonalBgDialog;
    private String pointStrategy;

    @NonNull
    @Override
    public PersonalHomepageForMomentsPresenter createPresenter() {
        return new PersonalHomepageForMomentsPresenter();
    }

    @Override
    public String getBurialTag() {
        return "my_homepage";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zmcircle_personal_homepage_for_moments;
    }


    @Override
    public void initView() {
        initToolbar();
    }


    private void initToolbar() {
        // The toolbar title is left blank because fillHeadData writes the "<name>的主页" title into
        // textViewTitle instead.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initListener() {
        rlMedal.setOnClickListener(this);
        // Setting a null listener still makes the overlay clickable, so taps on it are consumed
        // and do not reach the views underneath.
        loadingActionView.setOnClickListener(null);
        imageViewHead.setOnClickListener(this);
        linearLayoutAttention.setOnClickListener(this);
        linearLayoutFans.setOnClickListener(this);
        linearTopic.setOnClickListener(this);
        llEditPersoninfo.setOnClickListener(this);
        linearLayoutFabulous.setOnClickListener(this);

        // Stops the CoordinatorLayout from intercepting touches that start on the profession
        // scroll view so the tags can scroll; returning false leaves the event to the scroll view
        // itself.
        svProfession.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                container.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The base activity's gesture handling is on only while the first tab is selected;
                // for example, selecting tab 1 (评论) turns it off.
                if (position == 0) {
                    setEnableGesture(true);
                } else {
                    setEnableGesture(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Called from the layout listener in setProfessions to set an explicit pixel height on the
     * scroll view.
     */
    public void setScrollViewHeight(int height) {
        ViewGroup.LayoutParams params = svProfession.getLayoutParams();
        params.height = height;
        svProfession.setLayoutParams(params);
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        userId = getIntent().getIntExtra("userId", 0);
        // The cast requires animationHead's drawable to be an AnimationDrawable, otherwise a
        // ClassCastException is thrown.
        hedaderDrawable = ((AnimationDrawable) animationHead.getDrawable());
        // Tab titles pair by index with the fragments below: 话题 uses type 1, 评论 uses type 4 and 分享
        // uses type 2.
        tabs.add("话题");
        tabs.add("评论");
        tabs.add("分享");
        fragmentList.add(PersonalHomepageForMomentsFragment.getPersonalMomentsFragment(userId, 1).setUserId(userId));
        fragmentList.add(PersonalHomepageForMomentsFragment.getPersonalMomentsFragment(userId, 4).setUserId(userId));
        fragmentList.add(PersonalHomepageForMomentsFragment.getPersonalMomentsFragment(userId, 2).setUserId(userId));
        pageAdapter = new PersonalViewPageAdapter(getSupportFragmentManager(), tabs, fragmentList);
        viewPager.setAdapter(pageAdapter);
        tabLayout.setxTabDisplayNum(2);
        // Links the tab strip to the pager so that it takes its titles from the adapter and
        // follows page changes.
        tabLayout.setupWithViewPager(viewPager);


    }

    @Override
    public void processClick(View v) {
        // Dispatches on the clicked view's id; the branches that depend on profile data do nothing
        // until personalHomePageInfo has been loaded.
        if (v.getId() == R.id.medal) {
            if (null != personalHomePageInfo) {
                Bundle medalBundle = new Bundle();
                medalBundle.putInt("userId", userId);
                medalBundle.putString("userName", personalHomePageInfo.getNickName());
                medalBundle.putInt("Oneself", personalHomePageInfo.getIsOneSelf());
            }
        } else if (v.getId() == R.id.linear_Topic) {
            Bundle topicBundle = new Bundle();
            topicBundle.putInt("userId", userId);
            // Each list screen receives this profile's userId so it opens for the viewed user
            // rather than the viewer.
            go2Next(TopicActivity.class, ActivityFlag.CAN_BACK.setBundle(topicBundle));
        } else if (v.getId() == R.id.linearLayoutAttention) {
            Bundle attentionBundle = new Bundle();
            attentionBundle.putInt("userId", userId);
            go2Next(AttentionActivity.class, ActivityFlag.CAN_BACK.setBundle(attentionBundle));
        } else if (v.getId() == R.id.linearLayoutFans) {
            Bundle fansBundle = new Bundle();
            fansBundle.putInt("userId", userId);
            go2Next(FansActivity.class, ActivityFlag.CAN_BACK.setBundle(fansBundle));
        } else if (v.getId() == R.id.imageViewHead) {
            showFullPicture();
        } else if (v.getId() == R.id.ll_edit_personinfo) {
            if (null != personalHomePageInfo) {
                // On one's own page the button opens the editor with request code 1, which
                // onActivityResult answers by reloading; on another user's page it toggles
                // following.
                if (isMySelf) {
                    Bundle fansBundle = new Bundle();
                    fansBundle.putInt("userId", userId);
                    go2Next(PersonInfoEditActivity.class, ActivityFlag.FOR_RESULT.setRequestCode(1));
                } else {
                    // Status 0 or 3 sends 1 and any other status sends 0; for example, a stored
                    // status of 3 requests 1, and a status of 2 requests 0.
                    presenter.followOrUnfollowUser(personalHomePageInfo.getId(),
                            (personalHomePageInfo.getFollowStatus() == 0 || personalHomePageInfo.getFollowStatus() == 3)
                                    ? 1 : 0);

                }
            }
        } else if (v.getId() == R.id.linearLayoutFabulous) {
            // The third counter only opens the collection screen on one's own page, matching the
            // "收藏" label set in fillHeadData.
            if (isMySelf) {
                go2Next(CollectionActivity.class);
            }

        }
    }

    private void showFullPicture() {
        Bundle bundle = new Bundle();
        // Falls back to an empty string when the profile is not loaded yet, so the viewer still
        // opens.
        bundle.putSerializable("headUrl", personalHomePageInfo != null ? personalHomePageInfo.getHeadImg() : "");
        go2Next(ViewHeadActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle));
        // Called right after starting the viewer, with zero resources, so the switch happens
        // without a transition animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void setData(MomentsPersonPageInfo data) {
        // A null result is ignored, leaving whatever the header already shows.
        if (null != data) {
            fillHeadData(data.getPersonInfo());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the header every time the page comes back to the foreground, so returning from a
        // screen opened here fetches fresh counts and status.
        presenter.loadData(1, 10, userId, 1);
        pageAdapter.notifyDataSetChanged();

    }

    private void fillHeadData(MomentsPersonPageInfo.PersonInfoBean data) {
        if (null != data) {
            personalHomePageInfo = data;
            textViewTitle.setText(data.getNickName() + "的主页");
            // Own-page mode is decided only by getIsOneSelf == 1 and drives the button label, the
            // topic block and the meaning of the third counter.
            isMySelf = (data.getIsOneSelf() == 1);
            // On one's own page the third counter shows the collect count under "收藏"; on others it
            // shows the like count under "获赞", and the topic block is hidden.
            if (data.getIsOneSelf() == 1) {
                ivFollow.setText("编辑个人资料");
                ivPersonalAdd.setImageDrawable(getResources().getDrawable(R.mipmap.me_icon_edit));
                linearTopic.setVisibility(View.VISIBLE);
                textViewFabulous.setText("收藏");
                textViewFabulousNumber.setText("" + data.getCollectCount());
            } else {
                updateFollowStatus(data.getFollowStatus());
                linearTopic.setVisibility(View.GONE);
                textViewFabulous.setText("获赞");
                textViewFabulousNumber.setText("" + data.getLikeCount());
            }
            // A null or empty avatar URL shows the default head image instead of starting a load.
            if ((data.getHeadImg() == null) || (data.getHeadImg().length() == 0)) {
                imageViewHead.setImageResource(R.mipmap.default_head_image);
            } else {
                ImageLoader.displayImageByUrl(this, data.getHeadImg(), imageViewHead, R.mipmap.icon_picker_photo_placeholder,
                        R.mipmap.icon_picker_photo_placeholder);
            }
            textViewName.setText(data.getNickName());
            textViewAttentionNumber.setText("" + data.getFollowCount());
            textViewFansNumber.setText("" + data.getFansCount());
            textViewTopicCount.setText("" + data.getTopicCount());
            // The type label appears whenever userInfoVo exists; profession tags are built only
            // when hasProfession is true and the agency list is non-empty.
            if (data.getUserInfoVo() != null) {
                tvUserType.setVisibility(View.VISIBLE);
                UserInfoTypeModel.ProfessionVoBean professionVo = data.getUserInfoVo().getProfessionVo();
                if (data.getUserInfoVo().isHasProfession() && professionVo != null && professionVo.getAgencyVOList() != null && professionVo.getAgencyVOList().size() > 0) {
                    svProfession.setVisibility(View.VISIBLE);
                    setProfessions(this, wrlContainer, data.getUserInfoVo());
                }
                if (professionVo != null) {
                    ProfessionWidthUtils.setUserTypeTextAndColor(tvUserType, professionVo.getColor(),
                            professionVo.getProfession());
                }
            } else {
                tvUserType.setVisibility(View.GONE);
            }
        }

    }


    /**
     * The container parameter shadows the CoordinatorLayout field; the only shown call passes
     * wrlContainer, which is also the view this method clears and measures.
     */
    public void setProfessions(final Context context, final ViewGroup container, final UserInfoTypeModel userInfoTypeModel) {
        if (null == (userInfoTypeModel.getProfessionVo()) || null == (userInfoTypeModel.getProfessionVo().getAgencyVOList()) || userInfoTypeModel.getProfessionVo().getAgencyVOList().size() <= 0)
            return;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each tag gets a 5dp left margin and wraps its content so WarpLinearLayout can flow tags
        // onto new lines.
        lp.setMargins(DisplayUtil.dp2px(context, 5), 0, 0, 0);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        // Clearing first keeps tags from piling up, since fillHeadData runs again on every resume.
        wrlContainer.removeAllViews();
        wrlContainer.setVisibility(View.VISIBLE);
        for (int i = 0; i < userInfoTypeModel.getProfessionVo().getAgencyVOList().size(); i++) {
            UserInfoTypeModel.ProfessionVoBean.AgencyVOListBean agencyVOList = userInfoTypeModel.getProfessionVo().getAgencyVOList().get(i);
            TextView textView = (TextView) inflater.inflate(R.layout.text_custom, null);
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setBackground(ContextCompat.getDrawable(this, R.drawable.zm_userinof_text_bg));
            String text = null;
            // The label is "agency-title" when both are set, the agency alone or the title alone
            // otherwise; for example "A" and "B" give "A-B", an empty agency with "B" gives "B",
            // and an entry with neither adds no tag.
            if (!TextUtils.isEmpty(agencyVOList.getAgencyName())) {
                text = agencyVOList.getAgencyName();
                if (!TextUtils.isEmpty(agencyVOList.getTitle())) {
                    text = text + "-" + agencyVOList.getTitle();
                }
            } else {
                if (!TextUtils.isEmpty(agencyVOList.getTitle())) {
                    text = agencyVOList.getTitle();
                } else {//既没机构也没有职位，跳过看下一个
                    continue;
                }
            }
            textView.setText(text);
            container.addView(textView, lp);
        }
        // Line counts are known only after layout, so the height cap waits for a global layout
        // pass.
        wrlContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int line = wrlContainer.getLine();
                        float textHeight = wrlContainer.getMeasuredHeight();
                        // For more than two lines the height is scaled to two rows; for example,
                        // 300px over 3 lines gives 100px per line, so the view is set to 200px.
                        if (line > 2) {
                            float itemHeight = textHeight / line;
                            float realHeight = itemHeight * 2;
                            setScrollViewHeight((int) realHeight);
                        }
                        // The listener removes itself once at least one line is laid out; with
                        // zero lines it stays and runs again on the next layout.
                        if (line > 0) {
                            wrlContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshExpertData(MessageEvent message) {
        if (message instanceof RefreshListMessageEvent)
            presenter.loadData(1, 10, userId, 1);
    }


    /**
     * 更新关注状态的UI
     */
    private void updateFollowStatus(Integer followStatus) {
        // Statuses 0 and 3 show "关注" with the add icon, 1 and 2 show "已关注" and hide the icon, and
        // other values leave the UI unchanged; a null status throws when it is unboxed for the
        // switch.
        switch (followStatus) {
            case 0:
            case 3:
                ivFollow.setText("关注");
                ivPersonalAdd.setVisibility(View.VISIBLE);
                ivPersonalAdd.setImageDrawable(getResources().getDrawable(R.mipmap.mine_icon_add));
                break;
            case 1:
            case 2:
                ivFollow.setText("已关注");
                ivPersonalAdd.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 关注或者取消关注操作成功之后
     */
    @Override
    public void onFollowingSuccess() {
        // Swaps the cached status in pairs (0↔1, 2↔3), and any other value becomes 0; the UI is
        // updated first, then the cached value, then a FollowMessageEvent is posted for other
        // subscribers.
        int followStatus = 0;
        switch (personalHomePageInfo.getFollowStatus()) {
            case 0:
                followStatus = 1;
                break;
            case 1:
                followStatus = 0;
                break;
            case 2:
                followStatus = 3;
                break;
            case 3:
                followStatus = 2;
                break;
        }
        updateFollowStatus(followStatus);
        personalHomePageInfo.setFollowStatus(followStatus);
        EventBus.getDefault().post(new FollowMessageEvent());
        // The toast is chosen from the new status; for example, 2 becomes 3, so "取消关注成功" is shown.
        if (personalHomePageInfo.getFollowStatus() == 1 || personalHomePageInfo.getFollowStatus() == 2) {
            pointStrategy = "teacher_bbs_follow";
            toast("关注成功");
        } else {
            pointStrategy = "teacher_bbs_no_follow";
            toast("取消关注成功");
        }
    }

    /**
     * 关注或者取消关注出错
     *
     * @param isNetWorkError 网络是否有误
     */
    @Override
    public void onFollowingFailure(Throwable e, boolean isNetWorkError) {
        String errorString;
        // The cached status is unchanged after a failure, so a current status of 1 or 2 means an
        // unfollow was attempted; a network error replaces either message with the net_exception
        // string.
        int followStatus = personalHomePageInfo.getFollowStatus();
        if ((followStatus == 1) || (followStatus == 2)) {
            errorString = "取消关注失败";
        } else {
            errorString = "关注失败";
        }
        toast(isNetWorkError ? getString(R.string.net_exception) : errorString);
    }

    @Override
    public void showActionLoading() {
        // Only switches from GONE, so an INVISIBLE overlay is left as it is; the hide check
        // mirrors this.
        if (loadingActionView.getVisibility() == View.GONE) {
            loadingActionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideActionLoading() {
        if (loadingActionView.getVisibility() == View.VISIBLE) {
            loadingActionView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEditCoverError(Throwable e, boolean isNetWorkError) {
        toast(isNetWorkError ? getString(R.string.net_exception) : "更换封面失败");
    }

    @Override
    public void onUploadPictureSuccess(UploadPictureModel data) {
        // Only the first returned URL is kept; a null or empty list leaves coverUrl and the cached
        // file unchanged.
        if (null != data && null != data.getPicUrlList() && data.getPicUrlList().size() != 0) {
            coverUrl = data.getPicUrlList().get(0);
            //删除压缩后的缓存图片
            BitmapCompressorUtils.deleteCacheFile(compressImagePath);
            defaultCoverPath = "";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; request 1 with data comes back from the profile editor, and
        // any other request is passed to the background dialog if one exists.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1 && data != null) {
                presenter.loadData(1, 10, userId, 1);
                pageAdapter.notifyDataSetChanged();
            } else if (changePersonalBgDialog != null) {
                photoPath = changePersonalBgDialog.handleSelectResult(requestCode, resultCode, data);
                // The picked photo is compressed first, and the compressed path, not the original,
                // is uploaded as a single-element list.
                compressImagePath = BitmapCompressorUtils.compressImage(this, photoPath, 200, ScreenUtils.getScreenWidth(),
                        ScreenUtils.getScreenHeight());
                if (photoPath != null) {
                    ArrayList<String> fileList = new ArrayList<>();
                    fileList.add(compressImagePath);
                    presenter.uploadPicture(fileList, false);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerFollowStatusMessage(FollowStatusMessageEvent messageEvent) {
        // This local shadows the field; the event's user is compared against the page's user
        // through this.userId.
        int userId = messageEvent.getUserId();
        if (this.userId == userId && personalHomePageInfo != null) {
            // The displayed status and the stored status are both toggled: 0 and 1 swap, and 2
            // and 3 swap.
            int followStatus = personalHomePageInfo.getFollowStatus();
            // For example, a status of 3 becomes 5 - 3 = 2, and 1 becomes 1 - 1 = 0.
            followStatus = followStatus < 2 ? 1 - followStatus : 5 - followStatus;
            updateFollowStatus(followStatus);
            personalHomePageInfo.setFollowStatus(followStatus);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses and drops the background dialog, then removes the EventBus registration made
        // in initData.
        if (null != changePersonalBgDialog) {
            changePersonalBgDialog.dismiss();
            changePersonalBgDialog = null;
        }
        EventBus.getDefault().unregister(this);
    }


}
