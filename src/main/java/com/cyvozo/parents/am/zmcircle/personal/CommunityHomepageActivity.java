/*
 * Shows a community user's home page: the presenter loads a PersonalModel, and setData fills the
 * header with the name, counts, avatar, cover, points, sign-in state and rating badge. Below the
 * header, a ViewPager with three PersonalHomepageFragment tabs lists the user's topics, comments
 * and shares. Every click from the header and the sign-in dialog goes to processClick, and
 * presenter callbacks report loading, cover upload results and errors. The sign-in dialog has to
 * be built in initView before the sign-in label can be tapped, and the EventBus registration made
 * in initData is undone in onDestroy.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.cyvozo.parents.am.zmcircle.ParentsCircleMessageActivity;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.R2;
import com.cyvozo.parents.am.zmcircle.adapter.PersonalViewPageAdapter;
import com.cyvozo.parents.am.zmcircle.model.NumberMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.UploadPictureModel;
import com.cyvozo.parents.am.zmcircle.personal.model.PersonalInfo;
import com.cyvozo.parents.am.zmcircle.personal.model.PersonalModel;
import com.cyvozo.parents.am.zmcircle.personal.presenter.CommunityHomepagePresenter;
import com.cyvozo.parents.am.zmcircle.personal.view.ICommunityHomepageView;
import com.cyvozo.parents.am.zmcircle.util.BitmapCompressorUtils;
import com.cyvozo.parents.am.zmcircle.util.GlobalValue;
import com.cyvozo.parents.am.zmcircle.widget.ChangePersonalBgDialog;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.glide.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityHomepageActivity extends BaseMvpActivity<ICommunityHomepageView, CommunityHomepagePresenter> implements ICommunityHomepageView {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;
    @BindView(R2.id.imageViewHead)
    ImageView imageViewHead;
    @BindView(R2.id.medal)
    RelativeLayout rlMedal;
    @BindView(R2.id.textViewTopicNumber)
    TextView textViewTopicNumber;//话题 数字
    @BindView(R2.id.textViewAttentionNumber)
    TextView textViewAttentionNumber;//关注 数字
    @BindView(R2.id.textViewFansNumber)
    TextView textViewFansNumber;//粉丝 数字
    @BindView(R2.id.textViewCollectionNumber)
    TextView textViewCollectionNumber;//收藏 数字
    @BindView(R2.id.linearLayoutTopic)
    LinearLayout linearLayoutTopic;
    @BindView(R2.id.linearLayoutCollection)
    LinearLayout linearLayoutCollection;
    @BindView(R2.id.linearLayoutAttention)
    LinearLayout linearLayoutAttention;
    @BindView(R2.id.linearLayoutFans)
    LinearLayout linearLayoutFans;
    @BindView(R2.id.textViewTitle)
    TextView textViewTitle;//toolbar标题
    @BindView(R2.id.textViewName)
    TextView textViewName;//姓名
    @BindView(R2.id.textViewSubject)
    TextView textViewSubject;//科目
    @BindView(R2.id.textViewPartTimeJob)
    TextView textViewPartTimeJob;//兼职
    @BindView(R2.id.textViewUniversity)
    TextView textViewUniversity;//毕业大学
    @BindView(R2.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R2.id.loadingActionView)
    RelativeLayout loadingActionView;
    @BindView(R2.id.iv_zhuye_bg)
    ImageView imageViewInformationCover;
    @BindView(R2.id.text_points_number)
    TextView textViewPointsNumber;
    @BindView(R2.id.image_points)
    ImageView imageViewPoints;
    @BindView(R2.id.tv_sign_day)
    TextView textViewContinuousSignNum;
    @BindView(R2.id.image_rating)
    ImageView imageViewRating;
    @BindView(R2.id.tv_medal_num)
    TextView medalCount;

    /**
     * Fragments for the ViewPager, kept in the same order as tabs so that index i of each list
     * describes the same page.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private PersonalViewPageAdapter pageAdapter;
    private List<String> tabs = new ArrayList<>();
    /**
     * The last profile that setData received; it stays null until the first load, which is why the
     * click handlers and the follow-count subscriber check it.
     */
    private PersonalInfo personalInfo;
    private PersonalModel.CreditVoBean creditInfo;
    private PersonalModel.SignInVoBean signInInfo;
    /**
     * The whole response from the last load, with its credit and sign-in parts also cached in
     * creditInfo and signInInfo.
     */
    private PersonalModel data;
    //更换背景相关
    private ChangePersonalBgDialog changePersonalBgDialog;
    /**
     * State for changing the cover: the picked photo, its compressed copy (deleted after a
     * successful upload) and the URL the server returns.
     */
    private String photoPath;
    private String coverUrl;
    private String compressImagePath;
    private String defaultCoverPath;

    /**
     * Built once in initSignRecordsDialog; closed only through its cancel icon, because
     * setCancelable(false) blocks the back key and outside taps.
     */
    private Dialog signRecordsDialog;

    //签到
    private ImageView ivCoinAnimation;
    private TextView tvContinuousDaysHundredsPlace;
    private TextView tvContinuousDaysDecade;
    private TextView tvContinuousDaysUnit;
    private TextView tvMonth;
    private RecyclerView rvSignRecords;

    @NonNull
    @Override
    public CommunityHomepagePresenter createPresenter() {
        return new CommunityHomepagePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zmcircle_community_homepage;
    }

    @Override
    public void initView() {
        // The toolbar gets an empty title because textViewTitle shows the user's name once setData
        // runs.
        initToolbar();
        initSignRecordsDialog();
    }

    private void initSignRecordsDialog() {
        // The null guard builds the dialog and its child views only once, so the view references
        // below stay tied to the one dialog that onDestroy dismisses.
        if (signRecordsDialog == null) {
            signRecordsDialog = new Dialog(this, R.style.customDialog);
            View view = View.inflate(this, R.layout.layout_zmcircle_sign_record, null);
            signRecordsDialog.setContentView(view);
            signRecordsDialog.setCancelable(false);
            tvContinuousDaysHundredsPlace = (TextView) view.findViewById(R.id.tv_continuous_days_hundreds_place);
            tvContinuousDaysDecade = (TextView) view.findViewById(R.id.tv_continuous_days_decade);
            tvContinuousDaysUnit = (TextView) view.findViewById(R.id.tv_continuous_days_unit);
            tvMonth = (TextView) view.findViewById(R.id.tv_month);
            ivCoinAnimation = (ImageView) view.findViewById(R.id.iv_coin_animation);
            rvSignRecords = (RecyclerView) view.findViewById(R.id.rv_sign_records);
            // Six columns with vertical scrolling turned off, so the records lay out as a fixed
            // grid inside the dialog instead of scrolling.
            rvSignRecords.setLayoutManager(new GridLayoutManager(this, 6) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            ImageView ivDialogCancel = (ImageView) view.findViewById(R.id.iv_dialog_cancel);
            // The close icon reports to this activity, and processClick dismisses the dialog when
            // it sees iv_dialog_cancel.
            ivDialogCancel.setOnClickListener(this);
        }
    }

    private void initToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initListener() {

        rlMedal.setOnClickListener(this);
        // Setting a null listener still makes the loading overlay clickable, so taps made while it
        // is visible are consumed and do not reach the views beneath it.
        loadingActionView.setOnClickListener(null);
        imageViewHead.setOnClickListener(this);
        linearLayoutTopic.setOnClickListener(this);
        linearLayoutCollection.setOnClickListener(this);
        linearLayoutAttention.setOnClickListener(this);
        linearLayoutFans.setOnClickListener(this);
        textViewContinuousSignNum.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The base activity's gesture handling stays on only while the first tab is shown;
                // on tabs 1 and 2 it is turned off.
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
        //刷新主页信息
        presenter.loadData();
        tabs.add("话题");
        tabs.add("评论");
        tabs.add("分享");
        // Each tab's fragment lists one person/page dynamic type: 话题 1, 评论 2, 分享 4.
        int[] dynamicTypes = {1, 2, 4};
        // The tabs and dynamicTypes are matched by index, so a fourth tab without a fourth type
        // would throw ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < tabs.size(); i++) {
            fragmentList.add(PersonalHomepageFragment.newInstance(dynamicTypes[i]));
        }
        pageAdapter = new PersonalViewPageAdapter(getSupportFragmentManager(), tabs, fragmentList);
        viewPager.setAdapter(pageAdapter);
        tabLayout.setxTabDisplayNum(2);
        tabLayout.setupWithViewPager(viewPager);
        // Registers for NumberMessageEvent; onDestroy unregisters, so this must run exactly once
        // for each activity instance.
        EventBus.getDefault().register(this);

    }

    @Override
    public void processClick(View v) {
        if (v.getId() == R.id.medal) {//我的勋章
            Bundle bundle = new Bundle();
            if (personalInfo != null) {
                bundle.putInt("userId", personalInfo.getUserId());
                bundle.putString("userName", personalInfo.getNickName());
                bundle.putInt("Oneself", 1);
            }
        } else if (v.getId() == R.id.imageViewHead) {//弹出图片
            // Opens the avatar full screen.
            showFullPicture();
        } else if (v.getId() == R.id.linearLayoutTopic) {//我发布的话题
            go2Next(TopicActivity.class);
        } else if (v.getId() == R.id.linearLayoutCollection) {//我的收藏
            go2Next(CollectionActivity.class);
        } else if (v.getId() == R.id.linearLayoutAttention) {//通知
            Intent intent = new Intent(this, ParentsCircleMessageActivity.class);
            intent.putExtra("消息", "通知");
            startActivity(intent);
        } else if (v.getId() == R.id.linearLayoutFans) {
            Bundle bundle = new Bundle();
            if (personalInfo != null) {
                bundle.putInt("userId", personalInfo.getUserId());
            }
            go2Next(FansActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle));
        } else if (v.getId() == R.id.textViewContinuousSignNum) {
            // Date.getMonth is zero-based, so one is added: March gives 2, and the label reads
            // "3月".
            Date date = Calendar.getInstance().getTime();
            int month = date.getMonth() + 1;
            tvMonth.setText(month + "月");
            // The request sends today's date with a zero-padded year-month-day pattern; the
            // dialog's month label is set before the records come back.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String time = simpleDateFormat.format(date);
            presenter.getSignRecords(time);
        } else if (v.getId() == R.id.iv_dialog_cancel) {
            signRecordsDialog.dismiss();
        }
    }

    private void showFullPicture() {
        Bundle bundle = new Bundle();
        // Passes an empty URL if no profile has loaded yet, so the viewer always receives a
        // headUrl extra.
        bundle.putSerializable("headUrl", personalInfo != null ? personalInfo.getAvatar() : "");
        go2Next(ViewHeadActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle));
        // Zero for both animations turns off the transition, so the viewer appears at once.
        overridePendingTransition(0, 0);
    }


    @Override
    public void onEditCoverError(Throwable e, boolean isNetWorkError) {
        // A network failure shows the shared network-exception string; any other failure shows a
        // fixed cover-change failure message.
        toast(isNetWorkError ? getString(R.string.net_exception) : "更换封面失败");
    }

    @Override
    public void onUploadPictureSuccess(UploadPictureModel data) {
        if (data != null && data.getPicUrlList() != null) {
            List<String> picUrlList = data.getPicUrlList();
            // Only the first returned URL is kept; an empty list leaves coverUrl null.
            coverUrl = (picUrlList != null && picUrlList.size() > 0 ? picUrlList.get(0) : null);
            //压缩的图片需要删除
            BitmapCompressorUtils.deleteCacheFile(compressImagePath);
            defaultCoverPath = "";

        }
    }

    @Override
    public void showLoading() {
        loadingActionView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingActionView.setVisibility(View.GONE);
    }

    @Override
    public void setData(PersonalModel data) {
        // A null model is ignored, so the previous content stays on screen.
        if (data != null) {
            this.data = data;
            personalInfo = data.getPersonInfo();
            creditInfo = data.getCreditVo();
            signInInfo = data.getSignInVo();
            textViewTitle.setText(personalInfo.getNickName() + "的主页");
            textViewName.setText(personalInfo.getNickName());

            medalCount.setText(personalInfo.getMedalsCount() + "枚");//勋章数量
            textViewUniversity.setText(personalInfo.getGraduationUniversity());
            // A blank first course hides the subject view instead of leaving an empty label.
            boolean isEmptyFirstCourse = StringUtils.isBlank(personalInfo.getFirstCourse());
            textViewSubject.setText(isEmptyFirstCourse ? "" : personalInfo.getFirstCourse());
            textViewSubject.setVisibility(isEmptyFirstCourse ? View.GONE : View.VISIBLE);
            if (personalInfo.getAvatar() != null && personalInfo.getAvatar().length() != 0) {
                // A non-empty avatar is also stored on the global user, so other screens see the
                // updated head image.
                GlobalValue.getUser().setHeadImage(personalInfo.getAvatar());
                ImageLoader.displayImageByUrl(this, personalInfo.getAvatar(), imageViewHead, R.mipmap.icon_picker_photo_placeholder, R.mipmap.icon_picker_photo_placeholder);
            } else {
                imageViewHead.setImageResource(R.mipmap.default_head_image);
            }

            textViewTopicNumber.setText(String.valueOf(personalInfo.getTopicCount()));
            textViewAttentionNumber.setText(String.valueOf(personalInfo.getFollowCount()));
            textViewFansNumber.setText(String.valueOf(personalInfo.getFansCount()));
            textViewCollectionNumber.setText(String.valueOf(personalInfo.getCollectCount()));
            if (StringUtils.isBlank(personalInfo.getCoverUrl())) {
                ImageLoader.displayImageByRes(this, R.mipmap.personal_centure_green_bg, imageViewInformationCover);
            } else {
                // The cover is decoded at its original size through a SimpleTarget and set as a
                // drawable; a blank cover URL falls back to the bundled green background.
                Glide.with(this).load(personalInfo.getCoverUrl())
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                imageViewInformationCover.setImageDrawable(new BitmapDrawable(getResources(), resource));
                            }
                        });
            }
            textViewPointsNumber.setText(String.valueOf(creditInfo.getPoints()));
            // Uses the sign-in part of the model directly, the same object that signInInfo just
            // cached.
            updateSignStatus(data.getSignInVo());
            if (personalInfo.getRating() != null) {
                // Maps the rating code to its badge, for example "B2" shows social_icon_b2; a null
                // rating or any code not listed hides the badge view.
                switch (personalInfo.getRating()) {
                    case "C1":
                        imageViewRating.setImageResource(R.mipmap.social_icon_c1);
                        break;
                    case "C2":
                        imageViewRating.setImageResource(R.mipmap.social_icon_c2);
                        break;
                    case "C3":
                        imageViewRating.setImageResource(R.mipmap.social_icon_c3);
                        break;
                    case "B1":
                        imageViewRating.setImageResource(R.mipmap.social_icon_b1);
                        break;
                    case "B2":
                        imageViewRating.setImageResource(R.mipmap.social_icon_b2);
                        break;
                    case "B3":
                        imageViewRating.setImageResource(R.mipmap.social_icon_b3);
                        break;
                    case "A":
                        imageViewRating.setImageResource(R.mipmap.social_icon_a);
                        break;
                    case "S":
                        imageViewRating.setImageResource(R.mipmap.social_icon_s);
                        break;
                    default:
                        imageViewRating.setVisibility(View.GONE);
                        break;
                }
            } else {
                imageViewRating.setVisibility(View.GONE);
            }
        }
    }



    /**
     * A null sign-in object leaves the label unchanged; otherwise, when signed in (isSignIn == 1)
     * with runningDay 5, the label reads "连续签到5天", and any other value shows "签到".
     */
    private void updateSignStatus(PersonalModel.SignInVoBean signInVo) {
        if (signInVo != null) {
            String signDsc = "";
            if (signInVo.getIsSignIn() == 1) {
                signDsc = "连续签到" + signInVo.getRunningDay() + "天";
            } else {
                signDsc = "签到";
            }
            textViewContinuousSignNum.setText(signDsc);
            textViewContinuousSignNum.setBackgroundResource(R.drawable.shape_personal_sign_days_bg);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Does nothing unless the result is OK and the background dialog exists; the dialog turns
        // the result into a local photo path.
        if (resultCode == Activity.RESULT_OK && changePersonalBgDialog != null) {
            photoPath = changePersonalBgDialog.handleSelectResult(requestCode, resultCode, data);
            if (photoPath != null) {
                // Compresses the picked photo to fit the screen size before upload, with 200 as
                // the first size argument; onUploadPictureSuccess later deletes this compressed
                // copy.
                compressImagePath = BitmapCompressorUtils.compressImage(this, photoPath, 200, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
                ArrayList<String> coverPaths = new ArrayList<String>();
                coverPaths.add(compressImagePath);
                // The upload result arrives in onUploadPictureSuccess, and failures arrive in
                // onEditCoverError.
                presenter.uploadPicture(coverPaths, false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the presenter stops its pending work from calling back into this destroyed
        // activity.
        if (presenter != null) {
            presenter.dispose();
        }
        if (changePersonalBgDialog != null) {
            changePersonalBgDialog.dismiss();
            changePersonalBgDialog = null;
        }
        // Dismisses and drops the sign-in dialog so it is not left attached to a finished
        // activity.
        if (signRecordsDialog != null) {
            signRecordsDialog.dismiss();
            signRecordsDialog = null;
        }
        // Matches the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes a TextView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerFollowCount(NumberMessageEvent messageEvent) {
        // type 4: follow count changed
        if (messageEvent.getType().intValue() == 4 && personalInfo != null) {
            // Changes the cached follow count by one in either direction, for example 10 becomes
            // 11 on an add event or 9 on a removal, and then shows the new number.
            if (messageEvent.isAdd()) {
                personalInfo.setFollowCount(personalInfo.getFollowCount() + 1);
            } else {
                personalInfo.setFollowCount(personalInfo.getFollowCount() - 1);
            }
            textViewAttentionNumber.setText(String.valueOf(personalInfo.getFollowCount()));
        }
    }
}
