/*
 * Shows a parent-app user's community profile: a name, a first course and four counts, above three
 * tabs that each list moments for that user. initView takes userId and startType from the
 * arguments and builds the sign-records dialog. initData asks the presenter for the profile and
 * fills the pager, and setData, the view callback for a loaded profile, fills the header. onResume
 * requests the profile again, and taps on the count rows open the matching list activity.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.adapter.PersonalViewPageAdapter;
import com.cyvozo.parents.am.zmcircle.personal.model.MomentsPersonPageInfo;
import com.cyvozo.parents.am.zmcircle.personal.presenter.CommunityHomepageForMomentsPresenter;
import com.cyvozo.parents.am.zmcircle.personal.view.ICommunityHomepageViewForMoments;
import com.zenvevio.lib.common.base.BaseMvpFragment;
import com.zenvevio.lib.common.baseUtils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CommunityHomepageForParentAppFragment extends BaseMvpFragment<ICommunityHomepageViewForMoments, CommunityHomepageForMomentsPresenter> implements ICommunityHomepageViewForMoments {

    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.textViewName)
    TextView textViewName;
    @BindView(R.id.textViewSubject)
    TextView textViewSubject;
    @BindView(R.id.textViewTopicNumber)
    TextView textViewTopicNumber;
    @BindView(R.id.linearLayoutTopic)
    LinearLayout linearLayoutTopic;
    @BindView(R.id.textViewAttentionNumber)
    TextView textViewAttentionNumber;
    @BindView(R.id.linearLayoutAttention)
    LinearLayout linearLayoutAttention;
    @BindView(R.id.textViewFansNumber)
    TextView textViewFansNumber;
    @BindView(R.id.linearLayoutFans)
    LinearLayout linearLayoutFans;
    @BindView(R.id.textViewCollectionNumber)
    TextView textViewCollectionNumber;
    @BindView(R.id.linearLayoutCollection)
    LinearLayout linearLayoutCollection;

    /**
     * Tab titles and their pages are kept at matching positions: tab i shows fragment i.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> tabs = new ArrayList<>();
    private PersonalViewPageAdapter pageAdapter;
    private int userId;
    /**
     * Null until setData receives a profile. The attention and fans rows use it to decide whether
     * to pass the user id.
     */
    private MomentsPersonPageInfo.PersonInfoBean personalInfo;
    private MomentsPersonPageInfo data;
    /**
     * The sign-records dialog and the views inside it, all built together by
     * initSignRecordsDialog.
     */
    private Dialog signRecordsDialog;
    private RecyclerView rvSignRecords;
    private TextView tvContinuousDaysHundredsPlace;
    private TextView tvContinuousDaysDecade;
    private TextView tvContinuousDaysUnit;
    private ImageView ivCoinAnimation;
    private TextView tvMonth;
    /**
     * Copied from the "startType" argument in initView; it stays 0 when no arguments were set.
     */
    private int startType;


    public CommunityHomepageForParentAppFragment() {
    }

    /**
     * Stores both values as arguments. initView reads both back, so they survive a restore by
     * the system.
     */
    public static CommunityHomepageForParentAppFragment getCommunityHomepageForParentAppFragment(int userId, int startType) {
        CommunityHomepageForParentAppFragment communityHomepageForParentAppFragment = new CommunityHomepageForParentAppFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        bundle.putInt("startType", startType);
        communityHomepageForParentAppFragment.setArguments(bundle);
        return communityHomepageForParentAppFragment;
    }

    /**
     * Returns this so the call can be chained after the factory. When the arguments hold "userId",
     * initView overwrites this value with theirs.
     */
    public CommunityHomepageForParentAppFragment setUserId(int userId) {
        this.userId = userId;
        return this;
    }


    @Override
    public CommunityHomepageForMomentsPresenter createPresenter() {
        return new CommunityHomepageForMomentsPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_community_homepage_for_parent_app;
    }

    @Override
    public void initView() {

        if (getArguments() != null) {
            startType = getArguments().getInt("startType");
            // The current field is the default here, so a value set by setUserId survives only
            // when the arguments lack the key.
            userId = getArguments().getInt("userId", userId);
        }
        initSignRecordsDialog();
    }

    private void initSignRecordsDialog() {
        // Builds the dialog on the first call only; later calls keep the existing dialog and view
        // references.
        if (signRecordsDialog == null) {
            signRecordsDialog = new Dialog(getContext(), R.style.customDialog);
            View view = View.inflate(getContext(), R.layout.layout_zmcircle_sign_record, null);
            signRecordsDialog.setContentView(view);
            // Back presses and outside taps do not close the dialog. The cancel icon, routed to
            // processClick, is the way out.
            signRecordsDialog.setCancelable(false);

            tvContinuousDaysHundredsPlace = (TextView) view.findViewById(R.id.tv_continuous_days_hundreds_place);
            tvContinuousDaysDecade = (TextView) view.findViewById(R.id.tv_continuous_days_decade);
            tvContinuousDaysUnit = (TextView) view.findViewById(R.id.tv_continuous_days_unit);
            tvMonth = (TextView) view.findViewById(R.id.tv_month);
            ivCoinAnimation = (ImageView) view.findViewById(R.id.iv_coin_animation);
            rvSignRecords = (RecyclerView) view.findViewById(R.id.rv_sign_records);
            // Six columns with vertical scrolling turned off, so records lay out six per row and
            // the list itself does not scroll.
            rvSignRecords.setLayoutManager(new GridLayoutManager(getContext(), 6) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            ImageView ivDialogCancel = (ImageView) view.findViewById(R.id.iv_dialog_cancel);
            ivDialogCancel.setOnClickListener(CommunityHomepageForParentAppFragment.this);
        }
    }

    @Override
    public void initListener() {
        // The fragment itself is the listener for all four rows, and processClick tells them apart
        // by view id.
        linearLayoutTopic.setOnClickListener(CommunityHomepageForParentAppFragment.this);
        linearLayoutCollection.setOnClickListener(CommunityHomepageForParentAppFragment.this);
        linearLayoutAttention.setOnClickListener(CommunityHomepageForParentAppFragment.this);
        linearLayoutFans.setOnClickListener(CommunityHomepageForParentAppFragment.this);
    }

    @Override
    public void initData() {
        // Requests the profile for userId; setData receives the result.
        presenter.loadData(1, 1, 10, userId);
        // Titles for topics, shares and comments, in the same order as the pages added below.
        tabs.add("话题");
        tabs.add("分享");
        tabs.add("评论");

        // Each page is a moments list for the same user with a different type: 1 under the first
        // tab, 4 under the second and 2 under the third. Reordering must change both lists
        // together.
        fragmentList.add(PersonalHomepageForMomentsFragment.getPersonalMomentsFragment(userId, 1).setUserId(userId));
        fragmentList.add(PersonalHomepageForMomentsFragment.getPersonalMomentsFragment(userId, 4).setUserId(userId));
        fragmentList.add(PersonalHomepageForMomentsFragment.getPersonalMomentsFragment(userId, 2).setUserId(userId));
        if (startType == 2) {
            pageAdapter = new PersonalViewPageAdapter(getChildFragmentManager(), tabs, fragmentList);
        } else {
            pageAdapter = new PersonalViewPageAdapter(getChildFragmentManager(), tabs, fragmentList);
        }
        viewPager.setAdapter(pageAdapter);
        tabLayout.setxTabDisplayNum(2);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void processClick(View v) {

        if (v.getId() == R.id.linearLayoutTopic) {
            Intent intent = new Intent(getActivity(), TopicActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.linearLayoutCollection) {
            Intent intent = new Intent(getActivity(), CollectionActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.linearLayoutAttention) {
            Bundle bundle = new Bundle();
            // Before any profile has arrived the bundle stays empty, so the opened list gets no
            // userId extra.
            if (personalInfo != null) {
                bundle.putInt("userId", userId);
            }
            Intent intent = new Intent(getActivity(), AttentionActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v.getId() == R.id.linearLayoutFans) {
            Bundle bundle = new Bundle();
            if (personalInfo != null) {
                bundle.putInt("userId", userId);
            }
            Intent intent = new Intent(getActivity(), FansActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v.getId() == R.id.textViewContinuousSignNum) {
            // Date.getMonth counts from 0, hence the +1: a date in January gives 0 and is shown as
            // 1月.
            Date date = Calendar.getInstance().getTime();
            int month = date.getMonth() + 1;
            tvMonth.setText(month + "月");
            //把当前日期转换成 yyyy-MM-dd 格式的日期字符串
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            final String format = sdf.format(date);
            // Asks the presenter for this month's sign records, keyed by today's date string.
            presenter.getSignRecords(format);
        } else if (v.getId() == R.id.iv_dialog_cancel) {
            // The only way this dialog closes, since it is not cancelable.
            signRecordsDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setData(MomentsPersonPageInfo data) {

        // A null result is ignored, and the header keeps its previous values.
        if (data != null) {
            this.data = data;
            personalInfo = data.getPersonInfo();
            textViewName.setText(personalInfo.getNickName());
            // A blank first course hides the subject view entirely instead of leaving an empty
            // line.
            boolean isEmpty = StringUtils.isBlank(personalInfo.getFirstCourse());
            textViewSubject.setText(isEmpty ? "" : personalInfo.getFirstCourse());
            textViewSubject.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            // Each count is shown as the decimal string of the number the profile returns.
            textViewTopicNumber.setText(String.valueOf(personalInfo.getTopicCount()));
            textViewAttentionNumber.setText(String.valueOf(personalInfo.getFollowCount()));
            textViewFansNumber.setText(String.valueOf(personalInfo.getFansCount()));
            textViewCollectionNumber.setText(String.valueOf(personalInfo.getCollectCount()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the profile on each resume, so counts changed in a list activity opened from
        // this screen show again on return.
        presenter.loadData(1, 1, 10, userId);

    }


}
