/*
 * Shows a university's detail screen: header fields from a loaded UniversityDetailBean, a
 * collapsible section, four tab fragments, a follow toggle and phone and website actions. initView
 * reads the list item from the intent, and initData and loadData ask the presenter for details,
 * which come back through setData. initFragment reads that list item on a first launch, so
 * initView must already have run by then. A follow tap sends the current status to the presenter,
 * and onFollowSuccess flips it and posts a FollowStatus event. Dialing runs through
 * PermissionAspect via the closure class, not directly.
 */
package com.sx985.am.homeUniversity.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sx985.am.R;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.sx985.am.homeUniversity.AppBarStateChangeListener;
import com.sx985.am.homeUniversity.bean.FollowStatus;
import com.sx985.am.homeUniversity.bean.UniLibraryBean;
import com.sx985.am.homeUniversity.bean.UniversityDetailBean;
import com.sx985.am.homeUniversity.contract.InstitutionViewNew;
import com.sx985.am.homeUniversity.fragment.UniHistoryEnrollFragment;
import com.sx985.am.homeUniversity.fragment.UniProfessionFragment;
import com.sx985.am.homeUniversity.fragment.UniQAFragment;
import com.sx985.am.homeUniversity.fragment.UniSimpleIntroFragment;
import com.sx985.am.homeUniversity.presenter.InstitutionPresenterNew;
import com.sx985.aspectaop.checkpermission.NeedPermission;
import com.sx985.aspectaop.checkpermission.PermissionAspect;
import com.zenvevio.lib.common.base.BaseMvpLceActivity;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.baseUtils.ToastUtils;
import com.zenvevio.lib.common.glide.ImageLoader;

import java.lang.annotation.Annotation;
import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * 高校详情页
 */
public class InstitutionActivityNoPic extends BaseMvpLceActivity<SwipeRefreshLayout, UniversityDetailBean,
        InstitutionViewNew, InstitutionPresenterNew> implements InstitutionViewNew {

    /**
     * Caches the NeedPermission annotation of callPhone after its first reflective lookup.
     */
    private static Annotation ajc$anno$0;
    /**
     * Static join point description for callPhone, built once at class load by ajc$preClinit.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    @BindView(R.id.img_exit)
    ImageView mBackImg;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tv_name)
    TextView mTitleName;
    @BindView(R.id.img_show_hide)
    ImageView mImageView;
    @BindView(R.id.show_hide_layout)
    RelativeLayout mShowHideLayout;

    @BindView(R.id.iv_school_icon)
    ImageView ivSchoolIcon;//学校ICON
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.tv_school_feature)
    TextView tvSchoolFeature;
    @BindView(R.id.tv_school_address)
    TextView tvSchoolAddress;
    @BindView(R.id.tv_school_phone)
    TextView tvSchoolPhone;
    @BindView(R.id.tv_school_netaddress)
    TextView tvSchoolNetaddress;


    @BindView(R.id.tv_follow)
    TextView mFollowTv;
    @BindView(R.id.tv_enroll)
    TextView mEnrollTv;
    @BindView(R.id.tv_intro)
    TextView mIntroTv;
    @BindView(R.id.tv_pro)
    TextView mProTv;
    @BindView(R.id.tv_qa)
    TextView mQaTv;


    /**
     * Intent extra passed unchanged to the enrollment history fragment.
     */
    private String province;
    /**
     * Target state of the collapsible section; it flips only when a new animation starts in
     * processClick.
     */
    private boolean isShowContent = false;
    // 展开收起动画
    private ValueAnimator mValueAnimator;

    /**
     * The four tab fragments share the container fl_container, and switchToPage keeps exactly one
     * of them visible.
     */
    private UniHistoryEnrollFragment mHistoryEnrollFragment;
    private UniSimpleIntroFragment mUniSimpleIntroFragment;
    private UniProfessionFragment mUniProfessionFragment;
    private UniQAFragment mUniQAFragment;

    /**
     * Stays null until setData runs; the phone, website and follow handlers read it, and
     * onFollowSuccess updates its follow status.
     */
    private UniversityDetailBean institutionModel;
    /**
     * Taken from the "institution_obj" extra; it supplies the academy code for every request and
     * fragment, and the collapsed title.
     */
    private UniLibraryBean.ListBean mUniBean;


    /**
     * 当前选中的tab索引
     */
    private int mCurrentPosition = 0;

    static {
        // Runs at class load, so ajc$tjp_0 exists before any callPhone call builds a join point
        // from it.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("InstitutionActivityNoPic.java", InstitutionActivityNoPic.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "callPhone", "com.sx985.am.homeUniversity.activity.InstitutionActivityNoPic",
                        "java.lang.String", "phoneNum", "", "void"), 374);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because the fragments are built from mUniBean, which initView
        // fills.
        initFragment(savedInstanceState);
    }

    @Override
    @NonNull
    public InstitutionPresenterNew createPresenter() {
        return new InstitutionPresenterNew();
    }

    @Override
    public void setData(UniversityDetailBean data) {
        institutionModel = data;
        // Status 1 is shown as not followed ("+关注"); every other value is shown as followed.
        if (data.getFollowStatus() == 1) {
            mFollowTv.setBackgroundResource(R.drawable.bg_attention_false);
            mFollowTv.setText("+关注");
            mFollowTv.setTextColor(getResources().getColor(R.color.green_color));
        } else {
            mFollowTv.setBackgroundResource(R.drawable.bg_attention_true);
            mFollowTv.setText("已关注");
            mFollowTv.setTextColor(Color.parseColor("#BBBBBB"));
        }
        // With an empty icon URL the placeholder is set directly instead of starting a load.
        if (StringUtils.isEmpty(institutionModel.getIcon())) {
            ivSchoolIcon.setImageResource(R.mipmap.icon_picker_photo_placeholder);
        } else {
            ImageLoader.displayImageByUrl(this, institutionModel.getIcon(), ivSchoolIcon, R.mipmap.icon_picker_photo_placeholder, R.mipmap.icon_picker_photo_placeholder);
        }
        tvSchoolName.setText(institutionModel.getAcademyName());
        // Falls back to "暂无信息" when the feature text is empty.
        if (TextUtils.isEmpty(institutionModel.getFeature())) {
            tvSchoolFeature.setText("暂无信息");
        } else {
            tvSchoolFeature.setText(institutionModel.getFeature());
        }
        tvSchoolAddress.setText("详细地址：" + institutionModel.getAddress());
        tvSchoolPhone.setText("电话：" + institutionModel.getTelephone());
        tvSchoolNetaddress.setText("网址：" + institutionModel.getWebsite());


    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Sends the same request as initData: the user id from the local database and the academy
        // code from the intent item.
        presenter.loadInstitutionData(DataBaseManager.getInstance().getUserInfo().getUserId(), mUniBean.getAcademyCode());
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_activity_institution_nopic;
    }

    @Override
    public void initView() {
        setEnableGesture(false);
        showLoading(false);
        // Both extras must be read here because initFragment and the title listener below depend
        // on them.
        province = getIntent().getStringExtra("province");
        mUniBean = (UniLibraryBean.ListBean) getIntent().getSerializableExtra("institution_obj");
        // Fully expanded shows a single space as title; collapsed and in-between both show the
        // academy name from the intent item, not from the loaded model.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    mTitleName.setText(" ");
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    mTitleName.setText(mUniBean.getAcademyName());
                } else {
                    //中间状态
                    mTitleName.setText(mUniBean.getAcademyName());
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the selected tab across recreation; initFragment reads it under the same key.
        outState.putInt("current_tab_position", mCurrentPosition);
    }

    private void initFragment(Bundle savedInstanceState) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int currentTabPosition = 0; //当前选中的tab位置
        // After recreation the fragment manager already holds the fragments, so they are looked up
        // by the tags used in the add calls below rather than created again.
        if (savedInstanceState != null) { //保存了fragment状态
            mHistoryEnrollFragment = (UniHistoryEnrollFragment) getSupportFragmentManager().findFragmentByTag("historyFragment");
            mUniSimpleIntroFragment = (UniSimpleIntroFragment) getSupportFragmentManager().findFragmentByTag("introFragment");
            mUniProfessionFragment = (UniProfessionFragment) getSupportFragmentManager().findFragmentByTag("professionFragment");
            mUniQAFragment = (UniQAFragment) getSupportFragmentManager().findFragmentByTag("qaFragment");
            currentTabPosition = savedInstanceState.getInt("current_tab_position");
        } else { //第一次初始化fragment
            // First launch: each fragment is built from the intent item's academy code, and the
            // history fragment also gets the province.
            mHistoryEnrollFragment = UniHistoryEnrollFragment.newInstance(mUniBean.getAcademyCode(), province);
            mUniSimpleIntroFragment = UniSimpleIntroFragment.newInstance(mUniBean.getAcademyCode(), mUniBean.getAcademyName());
            mUniProfessionFragment = UniProfessionFragment.newInstance(mUniBean.getAcademyCode());
            mUniQAFragment = UniQAFragment.newInstance(mUniBean.getAcademyCode());

            transaction.add(R.id.fl_container, mHistoryEnrollFragment, "historyFragment");
            transaction.add(R.id.fl_container, mUniSimpleIntroFragment, "introFragment");
            transaction.add(R.id.fl_container, mUniProfessionFragment, "professionFragment");
            transaction.add(R.id.fl_container, mUniQAFragment, "qaFragment");
        }
        // Commits the adds (or an empty transaction when restoring) before switchToPage queues its
        // own hide and show transaction, so the show and hide steps act on fragments already
        // added.
        transaction.commit();

        switchToPage(currentTabPosition); //显示fragment
    }

    /**
     * 设置textview背景
     */
    private void setTvBg(int position) {
        // Records the position so onSaveInstanceState saves it. All four tabs are reset to grey,
        // normal and unselected, then at most one is highlighted. A position outside 0 to 3 leaves
        // every tab unselected.
        mCurrentPosition = position;
        mEnrollTv.setTextColor(Color.parseColor("#BBBBBB"));
        mIntroTv.setTextColor(Color.parseColor("#BBBBBB"));
        mProTv.setTextColor(Color.parseColor("#BBBBBB"));
        mQaTv.setTextColor(Color.parseColor("#BBBBBB"));

        mEnrollTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mIntroTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mProTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mQaTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        mEnrollTv.setBackgroundResource(R.drawable.bg_uni_detail_tab_un);
        mIntroTv.setBackgroundResource(R.drawable.bg_uni_detail_tab_un);
        mProTv.setBackgroundResource(R.drawable.bg_uni_detail_tab_un);
        mQaTv.setBackgroundResource(R.drawable.bg_uni_detail_tab_un);
        if (position == 0) {
            mEnrollTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mEnrollTv.setTextColor(Color.parseColor("#1D1E22"));
            mEnrollTv.setBackgroundResource(R.drawable.bg_uni_detail_tab);
        } else if (position == 1) {
            mIntroTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mIntroTv.setTextColor(Color.parseColor("#1D1E22"));
            mIntroTv.setBackgroundResource(R.drawable.bg_uni_detail_tab);
        } else if (position == 2) {
            mProTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mProTv.setTextColor(Color.parseColor("#1D1E22"));
            mProTv.setBackgroundResource(R.drawable.bg_uni_detail_tab);
        } else if (position == 3) {
            mQaTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mQaTv.setTextColor(Color.parseColor("#1D1E22"));
            mQaTv.setBackgroundResource(R.drawable.bg_uni_detail_tab);
        }
    }

    private void switchToPage(int position) {
        // Restyles the tabs first, then hides the other three fragments and shows the chosen one;
        // only positions 0 to 3 commit anything.
        setTvBg(position);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                transaction.hide(mUniSimpleIntroFragment);
                transaction.hide(mUniProfessionFragment);
                transaction.hide(mUniQAFragment);
                transaction.show(mHistoryEnrollFragment);
                // commitAllowingStateLoss lets a tab switch made after state was saved go through
                // without throwing, at the cost of that change possibly not being restored.
                transaction.commitAllowingStateLoss();
                break;
            case 1:
                transaction.hide(mHistoryEnrollFragment);
                transaction.hide(mUniProfessionFragment);
                transaction.hide(mUniQAFragment);
                transaction.show(mUniSimpleIntroFragment);
                transaction.commitAllowingStateLoss();
                break;
            case 2:
                transaction.hide(mHistoryEnrollFragment);
                transaction.hide(mUniSimpleIntroFragment);
                transaction.hide(mUniQAFragment);
                transaction.show(mUniProfessionFragment);
                transaction.commitAllowingStateLoss();
                break;
            case 3:
                transaction.hide(mHistoryEnrollFragment);
                transaction.hide(mUniSimpleIntroFragment);
                transaction.hide(mUniProfessionFragment);
                transaction.show(mUniQAFragment);
                transaction.commitAllowingStateLoss();
                break;
        }
    }

    @Override
    public void initListener() {
        // Every listener is this activity; processClick tells the views apart by id.
        mImageView.setOnClickListener(this);
        mBackImg.setOnClickListener(this);


        tvSchoolPhone.setOnClickListener(this);
        tvSchoolNetaddress.setOnClickListener(this);
        mFollowTv.setOnClickListener(this);

        mEnrollTv.setOnClickListener(this);
        mIntroTv.setOnClickListener(this);
        mProTv.setOnClickListener(this);
        mQaTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Starts the first detail load; the result arrives later in setData.
        presenter.loadInstitutionData(DataBaseManager.getInstance().getUserInfo().getUserId(), mUniBean.getAcademyCode());
    }

    @Override
    public void processClick(View v) {
        if (v.getId() == R.id.img_show_hide) {
            // The flag flips only when a new animation starts, so taps made while an animation is
            // still running are ignored.
            // A new animator starts only when none is running, so two animators never fight over
            // the layout height.
            if (mValueAnimator == null || !mValueAnimator.isRunning()) {
                isShowContent = !isShowContent;
                if (isShowContent) { //展开
                    mImageView.setImageResource(R.mipmap.college_icon_more_up);
                    // Expanding runs from 0 to the pixel value of 115 dp. Collapsing starts from
                    // the layout's current height, so it shrinks from wherever the last expansion
                    // ended.
                    mValueAnimator = ValueAnimator.ofInt(0, ScreenUtils.dp2px(this, 115.0F));
                } else { //收起
                    mValueAnimator = ValueAnimator.ofInt(mShowHideLayout.getHeight(), 0);
                    mImageView.setImageResource(R.mipmap.college_icon_more_down);
                }
                mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Each frame writes the animated value as the layout's height. Over the
                        // 300 ms set below, an expansion to, for example, 345 px passes through
                        // intermediate heights up to 345.
                        int value = (int) animation.getAnimatedValue();
                        ViewGroup.LayoutParams layoutParams = mShowHideLayout.getLayoutParams();
                        layoutParams.height = value;
                        // Reassigning the params is what makes the layout apply the new height on
                        // the next layout pass.
                        mShowHideLayout.setLayoutParams(layoutParams);
                    }
                });
                mValueAnimator.setDuration(300);
                mValueAnimator.start();
            }
        } else if (v.getId() == R.id.tv_school_phone) {//电话
            // The number comes from the loaded model and is dialed through the permission-checked
            // callPhone.
            callPhone(institutionModel.getTelephone());
        } else if (v.getId() == R.id.tv_school_netaddress) {//网址
            // An empty website is ignored. When no app can view the URI, the
            // ActivityNotFoundException is swallowed so the tap does nothing.
            if (!TextUtils.isEmpty(institutionModel.getWebsite())) {
                Uri uri = Uri.parse(institutionModel.getWebsite());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed activity can open this address.
                }
            }
        } else if (v.getId() == R.id.img_exit) {
            back2Pre();
        } else if (v.getId() == R.id.tv_follow) {
            // The current follow status is sent twice, inside the request map as action and as its
            // own argument, with the academy code from the intent item.
            getPresenter().followUniversity(buildFollowMap(mUniBean.getAcademyCode(), institutionModel
                    .getFollowStatus()), institutionModel.getFollowStatus(), mUniBean.getAcademyCode());
        } else if (v.getId() == R.id.tv_enroll) {
            switchToPage(0);
        } else if (v.getId() == R.id.tv_intro) {
            switchToPage(1);
        } else if (v.getId() == R.id.tv_pro) {
            switchToPage(2);
        } else if (v.getId() == R.id.tv_qa) {
            switchToPage(3);
        }
    }

    /**
     * Builds the follow request body: the academy code, the current user id from the local
     * database, and the action value passed in, which the click handler sets to the current follow
     * status.
     */
    private HashMap<String, Object> buildFollowMap(String academyCode, int action) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("academyCode", academyCode);
        map.put("fromUserId", DataBaseManager.getInstance().getUserInfo().getUserId());
        map.put("action", action);
        return map;
    }

    // 经 PermissionAspect 检查权限后再执行拨号
    @NeedPermission(permissions = {Manifest.permission.CALL_PHONE})
    @SuppressLint("MissingPermission")
    private void callPhone(String phoneNum) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, phoneNum);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] os = {this, phoneNum, point};
            ProceedingJoinPoint proceedingPoint = new InstitutionActivityNoPic$AjcClosure1(os).linkClosureAndJoinPoint(69648);
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                // The reflective lookup happens only on the first call; later calls reuse the
                // cached value.
                annotation = InstitutionActivityNoPic.class.getDeclaredMethod("callPhone", String.class)
                        .getAnnotation(NeedPermission.class);
                ajc$anno$0 = annotation;
            }
            aspect.AroundPermissionCheck(proceedingPoint, (NeedPermission) annotation);
        } catch (Throwable undeclared$) {
            // Any throwable, checked or not, leaves unchanged through rethrow$, so callers need no
            // throws clause.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Real dialing body, reached only through the closure. For a number such as 12345 it starts
     * ACTION_CALL with the URI "tel:12345".
     */
    static final void callPhone_aroundBody0(InstitutionActivityNoPic ajc$this, String phoneNum, JoinPoint point) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri uri1 = Uri.parse("tel:" + phoneNum);
        intent.setData(uri1);
        ajc$this.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running section animation so its update listener stops resizing the layout of
        // a destroyed activity.
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
        // Nulling it means the next processClick would see no running animator and start a fresh
        // one.
        mValueAnimator = null;
    }

    @Override
    public void showFollowProgress() {
        // Shows the application's default loading indicator while a follow request is in flight.
        Sx985MainApplication.loadingDefault(this);
    }

    @Override
    public void onFollowSuccess(int type, String academyCode) {
        // The event always carries bFollow true; the direction of the change is in its type.
        FollowStatus followStatus = new FollowStatus();
        followStatus.bFollow = true;
        followStatus.academyCode = academyCode;

        // Type 1 is the not-followed state, so success moves the model to 0 and shows "已关注". Type
        // 0 moves it back to 1 and shows "+关注". Any other type changes nothing here but still
        // posts the event.
        if (type == 1) {
            institutionModel.setFollowStatus(0);
            followStatus.type = 0;
            mFollowTv.setBackgroundResource(R.drawable.bg_attention_true);
            mFollowTv.setText("已关注");
            mFollowTv.setTextColor(Color.parseColor("#BBBBBB"));
            ToastUtils.show(this, "关注成功");
        } else if (type == 0) {
            institutionModel.setFollowStatus(1);
            followStatus.type = 1;
            mFollowTv.setBackgroundResource(R.drawable.bg_attention_false);
            mFollowTv.setText("+关注");
            mFollowTv.setTextColor(getResources().getColor(R.color.green_color));
            ToastUtils.show(this, "取消关注");
        }
        // Posted on the default EventBus so other subscribers can update their own follow state
        // for this academy code.
        EventBus.getDefault().post(followStatus);
    }

    /**
     * The unchecked cast to T is erased at runtime, so any throwable is rethrown without being
     * wrapped. The method never returns normally, and its RuntimeException return type only lets
     * callers write throw in front of it.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
