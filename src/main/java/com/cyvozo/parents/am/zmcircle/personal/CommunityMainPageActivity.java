/*
 * Shows a user's community profile: the presenter loads a PersonalModel, and setData spreads it
 * over the bound header, counters, rating badge and sign-in button. Taps on the profile sections
 * open follow-up screens, and most of them receive the cached user id. A tap on the sign-in button
 * writes the current month into a sign-records dialog built once in initView, then asks the
 * presenter for the records of today's date. Views are bound through ButterKnife with R2 ids,
 * while processClick compares against R ids, so both id sets must name the same views.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.R2;
import com.cyvozo.parents.am.zmcircle.model.UploadPictureModel;
import com.cyvozo.parents.am.zmcircle.personal.model.PersonalInfo;
import com.cyvozo.parents.am.zmcircle.personal.model.PersonalModel;
import com.cyvozo.parents.am.zmcircle.personal.presenter.CommunityHomepagePresenter;
import com.cyvozo.parents.am.zmcircle.personal.view.ICommunityHomepageView;
import com.cyvozo.parents.am.zmcircle.util.GlobalValue;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;
import com.zenvevio.lib.common.glide.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 社区首页
 *
 */
public class CommunityMainPageActivity extends BaseMvpActivity<ICommunityHomepageView, CommunityHomepagePresenter> implements ICommunityHomepageView {

    /**
     * Each bound field below is written from the activity's layout by
     * CommunityMainPageActivity_ViewBinding and set back to null by its unbind, so none of them
     * may be used outside that window.
     */
    @BindView(R2.id.back)
    ImageView mImgBack;
    @BindView(R2.id.sign_num)
    TextView mSignNum;
    @BindView(R2.id.person_bg)
    ImageView mPersonImg;
    @BindView(R2.id.headImage)
    CircleImageView mHeadImg;
    @BindView(R2.id.rate)
    ImageView mRate;
    @BindView(R2.id.name_tv)
    TextView mNameTv;
    @BindView(R2.id.subject_tv)
    TextView mSubjectTv;
    @BindView(R2.id.point_tv)
    TextView mPointTv;
    @BindView(R2.id.school_tv)
    TextView mSchoolTv;
    @BindView(R2.id.post_counts)
    TextView mPostCountsTv;
    @BindView(R2.id.attention_counts)
    TextView mAttentionCounts;
    @BindView(R2.id.fans_counts)
    TextView mFansCounts;
    @BindView(R2.id.post)
    LinearLayout mPostLayout;
    @BindView(R2.id.attention)
    LinearLayout mAttentionLayout;
    @BindView(R2.id.fans)
    LinearLayout mFansLayout;
    @BindView(R2.id.my_post)
    RelativeLayout mMyPosyLayout;
    @BindView(R2.id.my_comment)
    RelativeLayout mMyCommentLayout;
    @BindView(R2.id.my_share)
    RelativeLayout mMyShareLayout;
    @BindView(R2.id.my_collect)
    RelativeLayout mCollectLayout;
    @BindView(R2.id.my_medal)
    RelativeLayout mMyMedalLayout;
    @BindView(R2.id.my_post_counts)
    TextView mMyPosyCounts;
    @BindView(R2.id.comment_counts)
    TextView mMyCommentCounts;
    @BindView(R2.id.share_counts)
    TextView mMyShareCounts;
    @BindView(R2.id.collect_counts)
    TextView mMyCollectCounts;
    @BindView(R2.id.medal_counts)
    TextView mMyMedalCounts;
    /**
     * Loading overlay that showLoading and hideLoading toggle; initListener makes it clickable so
     * it takes taps while it is visible.
     */
    @BindView(R2.id.progress)
    RelativeLayout progress;


    /**
     * The last non-null model given to setData, cached with its profile and sign-in parts;
     * personalInfo supplies the user id for the bundles built in processClick and stays null until
     * the first load arrives.
     */
    private PersonalModel data;
    private PersonalInfo personalInfo; // 个人信息
    private PersonalModel.SignInVoBean signInInfo; // 签到信息

    /**
     * The dialog and the views inside it come from a separately inflated layout, so they are found
     * by hand in initSignRecordsDialog and stay null until initView has run.
     */
    private Dialog signRecordsDialog;
    private TextView tvContinuousDaysHundredsPlace;
    private TextView tvContinuousDaysDecade;
    private TextView tvContinuousDaysUnit;
    private TextView tvMonth;
    private ImageView ivCoinAnimation;
    private RecyclerView rvSignRecords;

    @NonNull
    @Override
    public CommunityHomepagePresenter createPresenter() {
        return new CommunityHomepagePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zmcircle_community_main_page;
    }

    /**
     * Builds the dialog before any click can arrive, because the sign button's branch in
     * processClick writes to tvMonth without a null check.
     */
    @Override
    public void initView() {
        initSignRecordsDialog();
    }

    @Override
    public void initData() {
        // Only starts the load; the PersonalModel reaches this screen through setData, the
        // ICommunityHomepageView method that receives it.
        getPresenter().loadData();
    }

    @Override
    public void setData(PersonalModel data) {
        // A null model is ignored and the screen keeps what it showed before. A non-null model
        // must carry non-null person info and credit info, because both are read here without
        // checks.
        if (data != null) {
            this.data = data;
            this.personalInfo = data.getPersonInfo();
            this.signInInfo = data.getSignInVo();
            mNameTv.setText(data.getPersonInfo().getNickName());
            mSubjectTv.setText(data.getPersonInfo().getFirstCourse());
            mPointTv.setText(String.valueOf(data.getCreditVo().getPoints()));
            mSchoolTv.setText(data.getPersonInfo().getGraduationUniversity());
            mPostCountsTv.setText(String.valueOf(data.getPersonInfo().getTopicCount()));
            mAttentionCounts.setText(String.valueOf(data.getPersonInfo().getFollowCount()));
            mFansCounts.setText(String.valueOf(data.getPersonInfo().getFansCount()));
            // The same topic count fills both the header post counter and the my-post row.
            mMyPosyCounts.setText(String.valueOf(data.getPersonInfo().getTopicCount()));
            mMyCollectCounts.setText(String.valueOf(data.getPersonInfo().getCollectCount()));

            // Only a non-empty avatar URL is loaded and also copied into the global user's head
            // image, with the same placeholder for loading and for failure. A null or empty URL
            // shows the default head image and leaves the global value unchanged.
            if (data.getPersonInfo().getAvatar() != null && data.getPersonInfo().getAvatar().length() != 0) {
                GlobalValue.getUser().setHeadImage(data.getPersonInfo().getAvatar());
                ImageLoader.displayImageByUrl(this, data.getPersonInfo().getAvatar(), mHeadImg, R.mipmap.icon_picker_photo_placeholder, R.mipmap.icon_picker_photo_placeholder);
            } else {
                mHeadImg.setImageResource(R.mipmap.default_head_image);
            }
            // Maps the rating code to its badge; for example, "B2" selects rate_icon_b2. A null
            // code, or any code other than C1 to C3, B1 to B3, A and S, hides the badge. The match
            // is exact and case-sensitive, so "b2" hides it too.
            if (data.getPersonInfo().getRating() != null) {
                switch (data.getPersonInfo().getRating()) {
                    case "C1":
                        mRate.setImageResource(R.mipmap.rate_icon_c1);
                        break;
                    case "C2":
                        mRate.setImageResource(R.mipmap.rate_icon_c2);
                        break;
                    case "C3":
                        mRate.setImageResource(R.mipmap.rate_icon_c3);
                        break;
                    case "B1":
                        mRate.setImageResource(R.mipmap.rate_icon_b1);
                        break;
                    case "B2":
                        mRate.setImageResource(R.mipmap.rate_icon_b2);
                        break;
                    case "B3":
                        mRate.setImageResource(R.mipmap.rate_icon_b3);
                        break;
                    case "A":
                        mRate.setImageResource(R.mipmap.rate_icon_a);
                        break;
                    case "S":
                        mRate.setImageResource(R.mipmap.rate_icon_s);
                        break;
                    default:
                        mRate.setVisibility(View.GONE);
                        break;
                }
            } else {
                mRate.setVisibility(View.GONE);
            }
            // The sign-in part may be null; in that case the sign button keeps its current text
            // and background.
            updateSignStatus(data.getSignInVo());
        }
    }

    @Override
    public void initListener() {
        // Setting a listener, even a null one, makes the overlay clickable, so while it is visible
        // it takes taps meant for the views beneath it.
        progress.setOnClickListener(null);
        // The activity itself listens to every section, and processClick tells them apart by view
        // id.
        mImgBack.setOnClickListener(this);
        mSignNum.setOnClickListener(this);
        mPostLayout.setOnClickListener(this);
        mAttentionLayout.setOnClickListener(this);
        mFansLayout.setOnClickListener(this);
        mMyPosyLayout.setOnClickListener(this);
        mMyCommentLayout.setOnClickListener(this);
        mMyShareLayout.setOnClickListener(this);
        mCollectLayout.setOnClickListener(this);
        mMyMedalLayout.setOnClickListener(this);
    }

    @Override
    public void processClick(View v) {
        if (v.getId() == R.id.back) {
            back2Pre();
        } else if (v.getId() == R.id.sign_num) {
            // Date.getMonth counts from zero, so a March date gives 2 and the label reads "3月".
            // The same instant is then formatted as a four-digit year, a two-digit month and a
            // two-digit day, in the device's default time zone, and passed to the presenter as the
            // day whose records to fetch.
            Date date = Calendar.getInstance().getTime();
            int month = date.getMonth() + 1;
            tvMonth.setText(month + "月");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String time = sdf.format(date); //Date转String
            presenter.getSignRecords(time);
        } else if (v.getId() == R.id.post) {                        // 发帖
            // The post counter and the my-post row both open TopicActivity, and neither passes a
            // bundle.
            go2Next(TopicActivity.class);
        } else if (v.getId() == R.id.attention) {                        // 关注
            // The attention, fans, comment and share screens get the user id under the key
            // "userId". If no profile has loaded yet, the bundle goes out empty.
            Bundle bundle = new Bundle();
            if (personalInfo != null) {
                bundle.putInt("userId", personalInfo.getUserId());
            }
            go2Next(AttentionActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle));
        } else if (v.getId() == R.id.fans) {                        // 粉丝
            Bundle bundle = new Bundle();
            if (personalInfo != null) {
                bundle.putInt("userId", personalInfo.getUserId());
            }
            go2Next(FansActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle));
        } else if (v.getId() == R.id.my_post) {                        // 我的发帖
            go2Next(TopicActivity.class);
        } else if (v.getId() == R.id.my_comment) {                        // 我的评论
            Bundle bundle = new Bundle();
            if (personalInfo != null) {
                bundle.putInt("userId", personalInfo.getUserId());
            }
            go2Next(CommentActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle));
        } else if (v.getId() == R.id.my_share) {                        // 我的分享
            Bundle bundle = new Bundle();
            if (personalInfo != null) {
                bundle.putInt("userId", personalInfo.getUserId());
            }
            go2Next(ShareActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle));
        } else if (v.getId() == R.id.my_collect) {                        // 我的收藏
            go2Next(CollectionActivity.class);
        } else if (v.getId() == R.id.my_medal) {                        // 我的勋章
            Bundle bundle = new Bundle();
            if (personalInfo != null) {
                bundle.putInt("userId", personalInfo.getUserId());
            }
        } else if (R.id.iv_dialog_cancel == v.getId()) {
            // The dialog is not cancelable, so a tap on this icon is how it gets closed.
            signRecordsDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onEditCoverError(Throwable e, boolean isNetWorkError) {

    }

    @Override
    public void onUploadPictureSuccess(UploadPictureModel data) {

    }

    // 更新签到状态
    private void updateSignStatus(PersonalModel.SignInVoBean signInVo) {
        // Shows the streak only when isSignIn is 1; for example, runningDay 12 gives "连续签到12天".
        // Any other value shows plain "签到". In both cases the button gets the gray card
        // background.
        if (signInVo != null) {
            String signDsc;
            // 1是已签到
            if (signInVo.getIsSignIn() == 1) {
                signDsc = "连续签到" + signInVo.getRunningDay() + "天";
            } else {
                signDsc = "签到";
            }
            mSignNum.setText(signDsc);
            mSignNum.setBackgroundResource(R.drawable.card_bg_gray);
        }
    }

    private void initSignRecordsDialog() {
        // The null check turns repeat calls into no-ops, so the dialog and its view references are
        // created once per activity instance.
        if (signRecordsDialog == null) {
            signRecordsDialog = new Dialog(this, R.style.customDialog);
            View view = View.inflate(this, R.layout.layout_zmcircle_sign_record, null);
            signRecordsDialog.setContentView(view);
            // Back presses and taps outside the dialog do not close it; only the cancel icon's
            // click, handled in processClick, dismisses it.
            signRecordsDialog.setCancelable(false);
            tvContinuousDaysHundredsPlace = (TextView) view.findViewById(R.id.tv_continuous_days_hundreds_place);
            tvContinuousDaysDecade = (TextView) view.findViewById(R.id.tv_continuous_days_decade);
            tvContinuousDaysUnit = (TextView) view.findViewById(R.id.tv_continuous_days_unit);
            tvMonth = (TextView) view.findViewById(R.id.tv_month);
            ivCoinAnimation = (ImageView) view.findViewById(R.id.iv_coin_animation);
            rvSignRecords = (RecyclerView) view.findViewById(R.id.rv_sign_records);
            // Lays out the records six to a row, so 30 records fill five rows, and the grid shows
            // all of them inside the dialog without scrolling.
            rvSignRecords.setLayoutManager(new GridLayoutManager(this, 6) {
                @Override
                public boolean canScrollVertically() {
                    // 签到记录不可纵向滚动
                    return false;
                }
            });
            // The cancel icon uses the activity's shared click handling, so its id must stay in
            // processClick's chain.
            ImageView ivDialogCancel = (ImageView) view.findViewById(R.id.iv_dialog_cancel);
            ivDialogCancel.setOnClickListener(this);
        }
    }
}
