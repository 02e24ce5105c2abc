/*
 * Shows a person's home page: a collapsing header with follow, message and count controls above
 * two tabbed lists, posts and comments. initData reads the "userId" extra, asks the presenter for
 * the profile and builds one fragment per tab. The presenter answers through setData, which stores
 * the model and draws the follow icon. Follow clicks go to the presenter, and onFollowingSuccess
 * or onFollowingFailure update the icon, the stored model and a toast. onOffsetChanged swaps the
 * header between white and dark icons as the app bar collapses, reading the follow code from the
 * status field when expanded and from the model when collapsed.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.R2;
import com.cyvozo.parents.am.zmcircle.adapter.PersonalViewPageAdapter;
import com.cyvozo.parents.am.zmcircle.model.FollowMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.UploadPictureModel;
import com.cyvozo.parents.am.zmcircle.personal.model.PersonalInfoModel;
import com.cyvozo.parents.am.zmcircle.personal.presenter.PersonalHomepagePresenter;
import com.cyvozo.parents.am.zmcircle.personal.view.IPersonalHomepageView;
import com.cyvozo.parents.am.zmcircle.util.GlobalValue;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;
import com.zenvevio.lib.common.glide.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener through processClick and as the app bar's offset listener; the
 * view-interface methods are the presenter's callbacks.
 */
public class PersonalMainPageActivity extends BaseMvpActivity<IPersonalHomepageView, PersonalHomepagePresenter> implements AppBarLayout.OnOffsetChangedListener, IPersonalHomepageView {
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.iv_letter)
    ImageView mIvLetter;
    @BindView(R2.id.iv_follow)
    ImageView mIvFollow;
    @BindView(R2.id.appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;

    @BindView(R2.id.container)
    LinearLayout mLinearLayout;
    @BindView(R2.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R2.id.buttonBarLayout)
    ButtonBarLayout mButtonBarLayout;

    @BindView(R2.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> tabs = new ArrayList<>();
    private PersonalViewPageAdapter pageAdapter;
    @BindView(R2.id.headImage)
    CircleImageView mIvHead;
    @BindView(R2.id.toolbar_avatar)
    CircleImageView mIvAvatar;

    @BindView(R2.id.name_tv)
    TextView mTvNickName;
    @BindView(R2.id.subject_tv)
    TextView mTvSubject;
    @BindView(R2.id.school_tv)
    TextView mTvSchool;
    @BindView(R2.id.attention_counts)
    TextView mTvAttentionCounts;
    @BindView(R2.id.fan_counts)
    TextView mTvFanCounts;
    @BindView(R2.id.agree_counts)
    TextView mTvAgreeCounts;
    @BindView(R2.id.medal_counts)
    TextView mTvMedalCounts;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;

    @BindView(R2.id.attention)
    LinearLayout mAttentionLayout;
    @BindView(R2.id.fan)
    LinearLayout mFanLayout;
    @BindView(R2.id.agree)
    LinearLayout mAgreeLayout;
    @BindView(R2.id.medal)
    LinearLayout mMedalLayout;
    /**
     * Id of the person shown, from the "userId" extra; 0 when the extra is missing, and passed on
     * as is to the presenter and the attention and fans pages.
     */
    private int userId;
    /**
     * Set only by setData, so it holds null until the presenter's first answer arrives.
     */
    private PersonalInfoModel data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Follow code shown while the app bar is expanded. Codes other than 0, 1 and 2 are drawn like
     * 0.
     */
    private int status;

    @NonNull
    @Override
    public PersonalHomepagePresenter createPresenter() {
        return new PersonalHomepagePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zmcircle_personal_main_page;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        // processClick dispatches the five views registered here by their ids; the offset listener
        // drives onOffsetChanged on every app bar move.
        mIvBack.setOnClickListener(this);
        mIvLetter.setOnClickListener(this);
        mIvFollow.setOnClickListener(this);
        mAttentionLayout.setOnClickListener(this);
        mFanLayout.setOnClickListener(this);
        mAppBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void initData() {
        // A missing extra gives 0, and that 0 is still sent to the presenter.
        userId = getIntent().getIntExtra("userId", 0);
        // The profile comes back through setData, and the handlers below read it from there.
        getPresenter().loadData(userId);
        tabs.add("帖子");
        tabs.add("评论");
        // One fragment per tab, so the tabs must be filled first; the display count of 2 below
        // matches these two tabs.
        // Each tab's fragment lists one person/page dynamic type: 帖子 1, 评论 2.
        int[] dynamicTypes = {1, 2};
        for (int i = 0; i < tabs.size(); i++) {
            fragmentList.add(PersonalHomepageFragment.newInstance(dynamicTypes[i]));
        }
        // Titles and fragments are handed over as two lists built in the same order, title i
        // beside fragment i.
        pageAdapter = new PersonalViewPageAdapter(getSupportFragmentManager(), tabs, fragmentList);
        viewPager.setAdapter(pageAdapter);
        tabLayout.setxTabDisplayNum(2);
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    public void processClick(View v) {
        if (v.getId() == R.id.iv_back) {
            back2Pre();
        } else if (v.getId() == R.id.iv_letter) {
            Bundle mBundle = new Bundle();
            mBundle.putInt("userId", userId);
            if (data.getPersonalHomePageInfo() != null)
                mBundle.putString("userName", data.getPersonalHomePageInfo().getNickName());
        } else if (v.getId() == R.id.iv_follow) {
            // Sends 1 when the current code is 0 or 3 and 0 otherwise, matching the failure
            // handler's view that codes 1 and 2 start an unfollow; for example, code 2 sends 0.
            if (data.getPersonalHomePageInfo() != null)
                presenter.followOrUnfollowUser(data.getPersonalHomePageInfo().getUserId(), (data.getPersonalHomePageInfo().getFollowStatus() == 0 || data.getPersonalHomePageInfo().getFollowStatus() == 3) ? 1 : 0);
        } else if (v.getId() == R.id.attention) {
            Bundle mBundle = new Bundle();
            mBundle.putInt("userId", userId);
            // The attention and fans pages both get the shown person's id under the same "userId"
            // key this activity reads.
            go2Next(AttentionActivity.class, ActivityFlag.CAN_BACK.setBundle(mBundle));
        } else if (v.getId() == R.id.fan) {
            Bundle mBundle = new Bundle();
            mBundle.putInt("userId", userId);
            go2Next(FansActivity.class, ActivityFlag.CAN_BACK.setBundle(mBundle));
        } else if (v.getId() == R.id.agree) {
        } else if (v.getId() == R.id.medal) {
            Bundle mBundle = new Bundle();
            mBundle.putInt("userId", userId);
        }
    }

    private String pointStrategy;

    @Override
    public void showActionLoading() {

    }

    @Override
    public void hideActionLoading() {

    }

    @Override
    public void setData(PersonalInfoModel data) {
        // The click handlers, the follow callbacks and the collapsed bar read the stored model.
        this.data = data;
        // Draws the expanded-bar follow icon right away, before any scroll calls onOffsetChanged.
        updateFollowStatus(data.getPersonalHomePageInfo().getFollowStatus());
    }

    /**
     * Draws the white follow icon for the expanded bar and records the code. Any other code falls
     * back to the plain follow icon.
     */
    private void updateFollowStatus(Integer followStatus) {
        if (followStatus == 0) {
            setStatus(0);
            mIvFollow.setImageResource(R.mipmap.follow_white);
        } else if (followStatus == 1) {
            mIvFollow.setImageResource(R.mipmap.followed_white);
            setStatus(1);
        } else if (followStatus == 2) {
            mIvFollow.setImageResource(R.mipmap.followed_each_white);
            setStatus(2);
        } else {
            mIvFollow.setImageResource(R.mipmap.follow_white);
            // Keeps an unknown code as it is, so the expanded branch of onOffsetChanged also falls
            // back to the plain icon for it.
            setStatus(followStatus);
        }
    }

    @Override
    public void onFollowingSuccess() {
        // Flips the code between 0 and 1 and between 2 and 3, so 2 becomes 3 and 3 becomes 2; a
        // code outside 0 to 3 matches no case and becomes 0.
        int newStatus = 0;
        switch (data.getPersonalHomePageInfo().getFollowStatus()) {
            case 0:
                newStatus = 1;
                break;
            case 1:
                newStatus = 0;
                break;
            case 2:
                newStatus = 3;
                break;
            case 3:
                newStatus = 2;
                break;
        }
        // The icon and status field are set from newStatus first, then the model, so the checks
        // below read the new code.
        updateFollowStatus(newStatus);
        data.getPersonalHomePageInfo().setFollowStatus(newStatus);
        // Tells other EventBus subscribers that a follow state changed; the event is built with no
        // arguments.
        EventBus.getDefault().post(new FollowMessageEvent());
        // New codes 1 and 2 mean a follow went through, and 0 and 3 mean one was cancelled, which
        // picks the toast.
        if (data.getPersonalHomePageInfo().getFollowStatus() == 1 || data.getPersonalHomePageInfo().getFollowStatus() == 2) {
            pointStrategy = "teacher_bbs_follow";
            toast("关注成功");
        } else {
            pointStrategy = "teacher_bbs_no_follow";
            toast("取消关注成功");
        }
    }

    @Override
    public void onFollowingFailure(Throwable e, boolean isNetWorkError) {
        int status = data.getPersonalHomePageInfo().getFollowStatus();
        // 状态1、2时发起的是取消关注
        String msg = (status == 1 || status == 2) ? "取消关注失败" : "关注失败";
        // A network error replaces the action-specific message with the shared network-exception
        // string.
        toast(isNetWorkError ? getString(R.string.net_exception) : msg);
    }

    @Override
    public void onEditCoverError(Throwable e, boolean isNetWorkError) {

    }

    @Override
    public void onUploadPictureSuccess(UploadPictureModel data) {

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when fully expanded and grows negative as the bar collapses; the
        // container moves up by the same amount.
        mLinearLayout.setTranslationY(verticalOffset);
        // Fully collapsed only when the scrolled distance equals the range above the toolbar, for
        // example an app bar of 600 px with a 150 px toolbar collapses at offset -450; every other
        // offset takes the expanded branch.
        if (Math.abs(verticalOffset) == mAppBarLayout.getHeight() - mToolbar.getHeight()) {
            //完全折叠时
            mButtonBarLayout.setVisibility(View.VISIBLE);
            mCollapsingToolbarLayout.setContentScrimResource(R.color.white);
            mIvBack.setImageResource(R.mipmap.back);
            mIvLetter.setImageResource(R.mipmap.sixin_black);
            // Collapsed icons follow the stored model, whose code onFollowingSuccess updates after
            // each follow action.
            if (data.getPersonalHomePageInfo().getFollowStatus() == 0) {
                mIvFollow.setImageResource(R.mipmap.follow_black);
            } else if (data.getPersonalHomePageInfo().getFollowStatus() == 1) {
                mIvFollow.setImageResource(R.mipmap.followed_black);
            } else if (data.getPersonalHomePageInfo().getFollowStatus() == 2) {
                mIvFollow.setImageResource(R.mipmap.followed_each);
            } else {
                mIvFollow.setImageResource(R.mipmap.follow_black);
            }
            if (data.getPersonalHomePageInfo().getHeadImg() != null && data.getPersonalHomePageInfo().getHeadImg().length() != 0) {
                // On the user's own page, also copies the avatar URL into the global user. A null
                // or empty URL shows the default head image instead.
                if (data.getPersonalHomePageInfo().getOneself() == 1) {
                    GlobalValue.getUser().setHeadImage(data.getPersonalHomePageInfo().getHeadImg());
                }
                ImageLoader.displayImageByUrl(this, data.getPersonalHomePageInfo().getHeadImg(), mIvAvatar, R.mipmap.icon_picker_photo_placeholder, R.mipmap.icon_picker_photo_placeholder);
            } else {
                mIvAvatar.setImageResource(R.mipmap.default_head_image);
            }
            mTvTitle.setText(data.getPersonalHomePageInfo().getNickName());
        } else {
            //未完全折叠时
            mButtonBarLayout.setVisibility(View.INVISIBLE);
            mCollapsingToolbarLayout.setContentScrimResource(R.color.transparent);
            mIvBack.setImageResource(R.mipmap.back_w);
            mIvLetter.setImageResource(R.mipmap.sixin_white);
            // Expanded icons read the status field kept by updateFollowStatus, which tracks the
            // same code as the model.
            if (getStatus() == 0) {
                mIvFollow.setImageResource(R.mipmap.follow_white);
            } else if (getStatus() == 1) {
                mIvFollow.setImageResource(R.mipmap.followed_white);
            } else if (getStatus() == 2) {
                mIvFollow.setImageResource(R.mipmap.followed_each_white);
            } else {
                mIvFollow.setImageResource(R.mipmap.follow_white);
            }
        }
    }

}
