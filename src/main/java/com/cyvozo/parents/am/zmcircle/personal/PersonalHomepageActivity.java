/*
 * Shows one user's profile page. initData registers with EventBus, reads userId from the intent,
 * asks the presenter to load the profile, and builds a three-tab ViewPager of
 * PersonalHomepageFragment pages. The presenter reports back through setData, the follow
 * callbacks, the cover-upload callbacks and the loading hooks. setData stores
 * personalHomePageInfo, which the click handlers, follow callbacks and event handler then read and
 * change in place. Follow status is an int with cases 0 to 3. A follow click sends a request, and
 * the success callback or a FollowStatusMessageEvent flips the stored status and icon locally.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.blankj.utilcode.util.ScreenUtils;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.R2;
import com.cyvozo.parents.am.zmcircle.adapter.PersonalViewPageAdapter;
import com.cyvozo.parents.am.zmcircle.model.FollowMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.FollowStatusMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.UploadPictureModel;
import com.cyvozo.parents.am.zmcircle.personal.model.PersonalHomePageInfo;
import com.cyvozo.parents.am.zmcircle.personal.model.PersonalInfoModel;
import com.cyvozo.parents.am.zmcircle.personal.presenter.PersonalHomepagePresenter;
import com.cyvozo.parents.am.zmcircle.personal.view.IPersonalHomepageView;
import com.cyvozo.parents.am.zmcircle.util.BitmapCompressorUtils;
import com.cyvozo.parents.am.zmcircle.widget.ChangePersonalBgDialog;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own IPersonalHomepageView, so the presenter from createPresenter reports results
 * through the overridden view methods below.
 */
public class PersonalHomepageActivity extends BaseMvpActivity<IPersonalHomepageView, PersonalHomepagePresenter> implements IPersonalHomepageView {

    @BindView(R2.id.textViewTitle)
    TextView textViewTitle;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.tabLayout)               //TabLaout顶部Tab
            XTabLayout tabLayout;
    @BindView(R2.id.viewPager)              //ViewPager页面
            ViewPager viewPager;
    @BindView(R2.id.loadingActionView)
    RelativeLayout loadingActionView;
    @BindView(R2.id.imageViewInformationCover)
    ImageView imageViewInformationCover;

    //重要信息
    @BindView(R2.id.imageViewHead)
    ImageView imageViewHead;             //头像
    @BindView(R2.id.textViewName)
    TextView textViewName;               //姓名
    @BindView(R2.id.imageViewGender)
    ImageView imageViewGender;           //性别ICON显示：
    @BindView(R2.id.textViewUniversity)
    TextView textViewUniversity;         //大学
    @BindView(R2.id.textViewAttentionNumber)
    TextView textViewAttentionNumber;    //关注数量
    @BindView(R2.id.textViewFansNumber)
    TextView textViewFansNumber;         //粉丝总数
    @BindView(R2.id.textViewFabulousNumber)
    TextView textViewFabulousNumber;     //点赞总数
    @BindView(R2.id.linearLayoutAttention)
    LinearLayout linearLayoutAttention;  //关注列表
    @BindView(R2.id.linearLayoutFans)
    LinearLayout linearLayoutFans;       //粉丝列表
    @BindView(R2.id.linearLayoutFabulous)
    LinearLayout linearLayoutFabulous;   //点赞列表
    @BindView(R2.id.iv_follow)
    ImageView ivFollow;                  //关注、取消关注
    @BindView(R2.id.iv_letter)
    ImageView ivLetter;                  //私信界面
    @BindView(R2.id.medal_counts)
    TextView medalCount;                 //勋章数量
    @BindView(R2.id.medal)
    RelativeLayout rlMedal;              //勋章

    private PersonalViewPageAdapter pageAdapter;                          //适配器
    /**
     * fragmentList and tabs are parallel lists filled together in initData, so index i of one
     * matches index i of the other.
     */
    private List<Fragment> fragmentList = new ArrayList<>();              //所有Fragment列表
    private List<String> tabs = new ArrayList<>();                        //TabLayout标题列表
    /**
     * Stays 0 when the intent carries no "userId" extra, and that 0 is still passed to the
     * presenter.
     */
    private int userId;                                                   //个人信息接口和列表接口参数
    /**
     * Null until setData runs. The iv_follow click only sends a request when this is set, which is
     * why the follow callbacks can read it without a check.
     */
    private PersonalHomePageInfo personalHomePageInfo;                    //个人中心首页信息
    private String coverUrl;                                              //封面图片Url
    private String defaultCoverPath;                                      //更改封面
    private ChangePersonalBgDialog changePersonalBgDialog;                //更改封面Picker
    /**
     * Path returned by the background picker; the compressed copy's path goes in compressImagePath
     * so it can be deleted after a successful upload.
     */
    private String photoPath;
    private String compressImagePath;
    private String pointStrategy;

    @Override
    @NonNull
    public PersonalHomepagePresenter createPresenter() {
        return new PersonalHomepagePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zmcircle_personal_homepage;
    }

    @Override
    public void initView() {
        initToolbar();
    }

    private void initToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Safe to dereference here because setSupportActionBar has just installed the toolbar as
        // the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }



    @Override
    public void initListener() {
        rlMedal.setOnClickListener(this);
        // Setting a listener, even null, makes the overlay clickable, so while it is visible it
        // swallows taps meant for the views underneath.
        loadingActionView.setOnClickListener(null);
        imageViewHead.setOnClickListener(this);
        linearLayoutAttention.setOnClickListener(this);
        linearLayoutFans.setOnClickListener(this);
        ivFollow.setOnClickListener(this);
        ivLetter.setOnClickListener(this);
        // viewPager事件处理：仅第一页允许手势
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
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

    @Override
    public void initData() {
        // Registered before loading so follow events posted meanwhile are not missed; balanced by
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        userId = getIntent().getIntExtra("userId", 0);
        presenter.loadData(userId);
        // 添加TabLayout标题，确定Fragment
        tabs.add("话题");
        tabs.add("评论");
        tabs.add("分享");
        // One fragment is created per tab. The adapter gets both lists, so they must stay the same
        // length.
        // Each tab's fragment lists one person/page dynamic type: 话题 1, 评论 2, 分享 4.
        int[] dynamicTypes = {1, 2, 4};
        for (int i = 0; i < tabs.size(); i++) {
            fragmentList.add(PersonalHomepageFragment.newInstance(dynamicTypes[i]));
        }
        pageAdapter = new PersonalViewPageAdapter(getSupportFragmentManager(), tabs, fragmentList);
        viewPager.setAdapter(pageAdapter);
        tabLayout.setxTabDisplayNum(2);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void processClick(View v) {

        if (v.getId() == R.id.medal) {
            Bundle bundle = new Bundle();
            bundle.putInt("userId", userId);
            if (personalHomePageInfo != null) {
                bundle.putString("userName", personalHomePageInfo.getNickName());
                bundle.putInt("Oneself", personalHomePageInfo.getOneself());
            }
        } else if (v.getId() == R.id.linearLayoutAttention) {
            Bundle bundle = new Bundle();
            bundle.putInt("userId", userId);
            go2Next(AttentionActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle));
        } else if (v.getId() == R.id.linearLayoutFans) {
            Bundle bundle = new Bundle();
            bundle.putInt("userId", userId);
            go2Next(FansActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle));
            // 点击头像全屏显示
        } else if (v.getId() == R.id.imageViewHead) {
            showFullPicture();
            // 点击关注、取消关注、私信
        } else if (v.getId() == R.id.iv_follow) {
            if (personalHomePageInfo!=null){
                // Status 0 or 3 sends 1; status 1, 2 or anything else sends 0. For example, after
                // a successful request moves 2 to 3, the next click sends 1.
                presenter.followOrUnfollowUser(personalHomePageInfo.getUserId(), (personalHomePageInfo.getFollowStatus() == 0 || personalHomePageInfo.getFollowStatus() == 3) ? 1 : 0);
            }
        } else if (v.getId() == R.id.iv_letter) {
            Bundle bundle = new Bundle();
            bundle.putInt("userId", userId);
            if (personalHomePageInfo != null) {
                bundle.putString("userName", personalHomePageInfo.getNickName());
            }
        }
    }

    @Override
    public int getUserId() {
        return userId;
    }

    private void showFullPicture() {
        Bundle bundle = new Bundle();
        // Passes an empty string when the profile has not loaded yet, so the viewer still opens.
        bundle.putSerializable("headUrl", personalHomePageInfo != null ? personalHomePageInfo.getHeadImg() : "");
        go2Next(ViewHeadActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle));
        // Called right after the launch so the new activity appears with no transition animation.
        overridePendingTransition(0, 0);
    }

    /**
     * Takes an Integer that is unboxed in each comparison. Status 3 and any unknown value get the
     * same icon as 0.
     */
    private void updateFollowStatus(Integer FollowStatus) {
        if (FollowStatus == 1) {
            ivFollow.setImageResource(R.mipmap.school_icon_followed); //已关注
        } else if (FollowStatus == 0) {
            ivFollow.setImageResource(R.mipmap.school_icon_follow);   //未关注
        } else if (FollowStatus == 2) {
            ivFollow.setImageResource(R.mipmap.school_icon_followed_each);  //互相关注
        } else {
            ivFollow.setImageResource(R.mipmap.school_icon_follow);   //未关注
        }
    }

    @Override
    public void onFollowingSuccess() {
        // 更新UI信息
        int newFollowStatus = 0;
        // Switches on the status from before the request, so the result is the opposite state. For
        // example, 0 becomes 1 and 3 becomes 2; any value outside 0 to 3 resets to 0.
        switch (personalHomePageInfo.getFollowStatus()) {
            case 0: {
                newFollowStatus = 1;
                break;
            }
            case 1: {
                newFollowStatus = 0;
                break;
            }
            case 2: {
                newFollowStatus = 3;
                break;
            }
            case 3: {
                newFollowStatus = 2;
                break;
            }
            default: {
                newFollowStatus = 0;
                break;
            }

        }
        // The icon is updated and the stored status replaced before the event is posted, so
        // listeners and the check below see the new value.
        updateFollowStatus(newFollowStatus);
        personalHomePageInfo.setFollowStatus(newFollowStatus);
        // 发送EventBus关注状态通知
        EventBus.getDefault().post(new FollowMessageEvent());
        // Reads the status just stored, so 1 or 2 here means the user is now following.
        if (personalHomePageInfo.getFollowStatus() == 1 || personalHomePageInfo.getFollowStatus() == 2) {
            pointStrategy = "teacher_bbs_follow";
            toast("关注成功");
        } else {
            pointStrategy = "teacher_bbs_no_follow";
            toast("取消关注成功");
        }

    }

    @Override
    public void onFollowingFailure(Throwable e, boolean networkError) {
        String errorMsg = null;
        // Reads the status from before the failed request, so 1 or 2 means an unfollow was
        // attempted.
        if (personalHomePageInfo.getFollowStatus() == 1 || personalHomePageInfo.getFollowStatus() == 2) {
            errorMsg = "取消关注失败";
        } else {
            errorMsg = "关注失败";
        }
        // A network error shows the generic network message instead of the follow-specific one.
        toast(networkError ? getString(R.string.net_exception) : errorMsg);
    }

    @Override
    public void showActionLoading() {
        // Only toggles when the visibility differs, so repeated calls are harmless;
        // hideActionLoading mirrors this.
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
    public void setData(PersonalInfoModel data) {
        // The click handlers and the follow callbacks read the stored info.
        personalHomePageInfo = data.getPersonalHomePageInfo();
        // Sets the follow icon to match the loaded status as soon as data arrives.
        updateFollowStatus(personalHomePageInfo.getFollowStatus());
    }



    @Override
    public void onEditCoverError(Throwable e, boolean networkError) {
        toast(networkError ? getString(R.string.net_exception) : "更换封面失败");
    }

    @Override
    public void onUploadPictureSuccess(UploadPictureModel data) {
        if (data != null) {
            // Only the first URL is used. A null or empty list leaves coverUrl unchanged and keeps
            // the compressed file.
            if (data.getPicUrlList() != null && data.getPicUrlList().size() != 0) {
                coverUrl = data.getPicUrlList().get(0);
                // The temporary compressed file is removed only after the upload succeeded, and
                // the pending default cover path is cleared.
                BitmapCompressorUtils.deleteCacheFile(compressImagePath);
                defaultCoverPath = "";

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and results that arrive while no background dialog exists.
        if (resultCode == Activity.RESULT_OK && changePersonalBgDialog != null) {
            photoPath = changePersonalBgDialog.handleSelectResult(requestCode, resultCode, data);
            if (photoPath != null) {
                //压缩上传图片库
                compressImagePath = BitmapCompressorUtils.compressImage(this, photoPath, 200, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
                ArrayList<String> paths = new ArrayList<>();
                paths.add(compressImagePath);
                presenter.uploadPicture(paths, false);
            }
        }
    }

    /**
     * 关注列表返回eventbus
     *
     * @param messageEvent 关注状态变化的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerFollowStatusMessage(FollowStatusMessageEvent messageEvent) {
        int userId = messageEvent.getUserId();
        // Acts only on events for the user shown here, and only once the profile has loaded.
        if (this.userId == userId && personalHomePageInfo != null) {
            // Maps 1 to 0, 0 to 1, 2 to 3 and 3 to 2, so an event for this user flips the displayed follow state.
            int followStatus = personalHomePageInfo.getFollowStatus();
            // Any other value v becomes 1 - v; for example 5 becomes -4, which shows the
            // unfollowed icon.
            int newFollowStatus = followStatus == 2 ? 3 : followStatus == 3 ? 2 : -(followStatus - 1);
            updateFollowStatus(newFollowStatus);
            personalHomePageInfo.setFollowStatus(newFollowStatus);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog so its window is not left attached to a destroyed activity.
        super.onDestroy();
        if (changePersonalBgDialog != null) {
            changePersonalBgDialog.dismiss();
            changePersonalBgDialog = null;
        }
        EventBus.getDefault().unregister(this);
    }



}
