/*
 * Shows one course's details: cover image, title and up to three tabs. The third tab, built from
 * ExpertsQaFragmentNew, appears only when a professor id was passed. onCreate reads the launch
 * extras in init, builds the tabs in initFragmentTab, then asks a CourseDetailPresenterImp for the
 * course by id while a loading indicator shows. showSuccessData hides the indicator and hands the
 * details and the lesson list to the tab fragments. init has to run before initFragmentTab,
 * because the tab count depends on mProfessorId. The study button and directory items open
 * CoursePlayActivity, and the post-question button opens PostQuestionsActivity.
 */
package com.sx985.am.parentscourse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import com.sx985.am.commonview.CustomSlidingTabLayout;
import com.sx985.am.homeexperts.activity.PostQuestionsActivity;
import com.sx985.am.homeexperts.fragment.ExpertsQaFragmentNew;
import com.sx985.am.parentscourse.DirectoryFragment;
import com.sx985.am.parentscourse.IntroductionFragment;
import com.sx985.am.parentscourse.bean.CourseDetailBean;
import com.sx985.am.parentscourse.bean.CoursePraiseBean;
import com.sx985.am.parentscourse.presenter.CourseDetailPresenter;
import com.sx985.am.parentscourse.presenter.CourseDetailPresenterImp;
import com.sx985.am.parentscourse.view.CourseDetailView;
import com.cyvozo.lib.thirdparty.LogUtils;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;
import com.zenvevio.lib.common.basecomponents.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 课程详情
 */
public class CourseDetailActivityNew extends BaseAppCompatActivity implements View.OnClickListener, CourseDetailView {
    @BindView(com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left)
    ImageView mToolbarLeft;
    @BindView(R.id.new_toolbar_mid)
    TextView mToolbarMid;
    @BindView(R.id.tabLayout)
    CustomSlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.course_img)
    ImageView mCourseImg;
    @BindView(R.id.course_title)
    TextView mCourseTitle;
    @BindView(R.id.study_tv)
    TextView mStudyTv;
    @BindView(R.id.post_question_tv)
    TextView mPostQuestionTv;
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private String[] mTabTitles = {"简介", "目录", "问答"};
    private String mCourseId;
    /**
     * Request parameters for the presenter. init puts the course id under "id".
     */
    private HashMap<String, Object> mMap = new HashMap<>();
    private CourseDetailPresenter mPresenter;
    private String mCourseImgUrl;
    private String mCourseTitleStr;
    private IntroductionFragment mIntroductionFragment;
    private DirectoryFragment mDirectoryFragment;
    private ExpertsQaFragmentNew mExpertsQAFragment;
    private String mProfessorName = "";
    /**
     * -1 is the default when the extra is missing, and it means no Q&A tab is built.
     */
    private int mProfessorId = -1;
    private boolean mIsVip; // 是否是会员

    /**
     * A professorId of 0 is not stored, so init reads -1 and leaves out the Q&A tab. A null name
     * is left out, so mProfessorName stays "". This overload never sets isVip, so it reads as
     * false.
     */
    public static void start(Context context, String id, String courseImg, String courseTitle, int professorId, String professorName) {
        Intent starter = new Intent(context, CourseDetailActivityNew.class);
        starter.putExtra("id", id);
        starter.putExtra("courseImg", courseImg);
        starter.putExtra("courseTitle", courseTitle);
        if (professorId != 0) {
            starter.putExtra("professorId", professorId);
        }
        if (professorName != null) {
            starter.putExtra("professorName", professorName);
        }
        context.startActivity(starter);
    }

    /**
     * Same as the overload above, but it also passes the member flag.
     */
    public static void start(Context context, String id, String courseImg, String courseTitle, int professorId, String professorName, boolean isVip) {
        Intent starter = new Intent(context, CourseDetailActivityNew.class);
        starter.putExtra("id", id);
        starter.putExtra("courseImg", courseImg);
        starter.putExtra("courseTitle", courseTitle);
        starter.putExtra("isVip", isVip);
        if (professorId != 0) {
            starter.putExtra("professorId", professorId);
        }
        if (professorName != null) {
            starter.putExtra("professorName", professorName);
        }
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_course_detail_new);
        super.onCreate(savedInstanceState);
        initStatus();
        init();
        initFragmentTab();
        // The presenter is created after init, so mMap already holds the course id when
        // courseDetail is called.
        mPresenter = new CourseDetailPresenterImp(this);
        mPresenter.courseDetail(this, mMap);
        mStudyTv.setOnClickListener(this);
        // The indicator is hidden again in showSuccessData or onDestroy.
        Sx985MainApplication.loadingDefault(this);
    }

    private void init() {
        mToolbarLeft.setOnClickListener(this);
        mToolbarMid.setText("课程详情");
        Intent intent = getIntent();
        if (intent != null) {
            mCourseId = intent.getStringExtra("id");
            MappingType.addId(getClass(), mCourseId);
            mCourseImgUrl = intent.getStringExtra("courseImg");
            mCourseTitleStr = intent.getStringExtra("courseTitle");
            mProfessorId = intent.getIntExtra("professorId", -1);
            // Only a non-empty name replaces the "" default.
            if (!TextUtils.isEmpty(intent.getStringExtra("professorName"))) {
                mProfessorName = intent.getStringExtra("professorName");
            }
            mIsVip = intent.getBooleanExtra("isVip", false);
            mMap.put("id", mCourseId);
            // The cover is center-cropped with 4dp rounded corners, and the default picture shows
            // while loading or on error. RESULT caches the transformed image on disk.
            Glide.with(this)
                    .load(mCourseImgUrl)
                    .centerCrop()
                    .dontAnimate()
                    .bitmapTransform(new RoundedCornersTransformation(this, ScreenUtils.dip2px(this, 4.0F), 0))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.mipmap.whole_defect_picture)
                    .error(R.mipmap.whole_defect_picture)
                    .into(mCourseImg);
            mCourseTitle.setText(mCourseTitleStr);
        }
        LogUtils.d(mProfessorId + "");
        mPostQuestionTv.setOnClickListener(this);
    }

    private void initFragmentTab() {
        mIntroductionFragment = new IntroductionFragment();
        mDirectoryFragment = new DirectoryFragment();
        mFragmentList.add(mIntroductionFragment);
        mFragmentList.add(mDirectoryFragment);
        // For example, a professorId of 12 gives three fragments, while -1 gives two.
        if (mProfessorId != -1) {
            mExpertsQAFragment = ExpertsQaFragmentNew.createExpertsQAFragment(mProfessorId);
            mFragmentList.add(mExpertsQAFragment);
        }
        // The titles are cut to the fragment count. With two fragments, Arrays.copyOf keeps only
        // the first two titles.
        mTabLayout.setViewPager(mViewPager, Arrays.copyOf(mTabTitles, mFragmentList.size()), this, mFragmentList);
        // There are at most two other pages, so every page's view stays alive.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Hides the indicator in case no successful result arrived before the activity closed.
        Sx985MainApplication.hideLoading();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left:
                finish();
                break;
            case R.id.study_tv:
                // Passes only the course id and the member flag. The directory callback in
                // showSuccessData also passes the chosen lesson and its position.
                CoursePlayActivity.start(this, mCourseId, mIsVip);
                break;
            case R.id.post_question_tv:
                Bundle bundle = new Bundle();
                // Forwards whatever init stored, which is -1 and "" when the extras were missing.
                bundle.putInt("professorId", mProfessorId);
                bundle.putString("professorName", mProfessorName);
                openActivity(PostQuestionsActivity.class, bundle);
                break;
        }
    }

    @Override
    public void showSuccessData(CourseDetailBean data) {
        Sx985MainApplication.hideLoading();
        if (mExpertsQAFragment != null) {
            mExpertsQAFragment.loadData(false);
        }
        mIntroductionFragment.setData(data.getLiveCommoditiesVO().getDetails());
        mDirectoryFragment.setData(data.getLessonsVOList());
        mDirectoryFragment.setOnItemPlayListener(new DirectoryFragment.OnItemPlayListener() {
            @Override
            public void onItemPlay(int position, CourseDetailBean.LessonsVOListBean bean) {
                CoursePlayActivity.start(CourseDetailActivityNew.this, mCourseId, bean, position, mIsVip);
            }
        });
    }

    /**
     * This activity has no behaviour for failures, enrolment, sharing or praise results; these
     * methods exist to fill in CourseDetailView.
     */
    @Override
    public void showFailData(String msg, boolean isLast) {

    }

    @Override
    public void enrollFailed(String msg) {

    }

    @Override
    public void showSharingDialogAftreEnrolled() {

    }

    @Override
    public void cancelAfterSharing() {

    }

    @Override
    public void onCoursePraiseSuccess(CoursePraiseBean coursePraiseBean) {

    }

    @Override
    public void onCoursePraiseFailed(String msg) {

    }
}
