/*
 * Shows one university's detail page: a header with picture, icon, name, feature, address, phone
 * and website, a follow button, a collapsible section and four tab fragments sharing one
 * container. initView takes the province and a UniLibraryBean.ListBean from the launching intent,
 * and initData asks InstitutionPresenterNew for details using the stored user's id and that bean's
 * academy code; the presenter's result lands in setData. Tab clicks run through switchToPage, and
 * follow clicks go to the presenter, whose success callback onFollowSuccess flips the button and
 * posts a FollowStatus event. initFragment reads mUniBean, which only initView assigns, so
 * initView must have run first.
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

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class InstitutionActivityNew extends BaseMvpLceActivity<SwipeRefreshLayout, UniversityDetailBean, InstitutionViewNew, InstitutionPresenterNew>
        implements InstitutionViewNew {

    /** NeedPermission annotation of callPhone, looked up on the first call. */
    private static Annotation ajc$anno$0;
    /** Join point for the execution of callPhone. */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        // Runs once when the class loads, so the join point for callPhone exists before any call
        // to it.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("InstitutionActivityNew.java", InstitutionActivityNew.class);
        // The signature describes callPhone with one String parameter named phoneNum and a void
        // return; callPhone passes this static part to Factory.makeJP on every call.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "callPhone", "com.sx985.am.homeUniversity.activity.InstitutionActivityNew",
                        "java.lang.String", "phoneNum", "", "void"), 0);
    }

    /**
     * ButterKnife fills these views by id from the layout; every method below that touches them
     * assumes binding has already happened.
     */
    @BindView(R.id.app_bar_layout) AppBarLayout mAppBarLayout;
    @BindView(R.id.iv_school_image) ImageView   ivSchoolImage;
    @BindView(R.id.iv_school_icon) ImageView    ivSchoolIcon;
    @BindView(R.id.tv_school_name) TextView     tvSchoolName;
    @BindView(R.id.tv_school_feature) TextView  tvSchoolFeature;
    @BindView(R.id.tv_school_address) TextView  tvSchoolAddress;
    @BindView(R.id.tv_school_phone) TextView    tvSchoolPhone;
    @BindView(R.id.tv_school_netaddress) TextView         tvSchoolNetaddress;
    @BindView(R.id.img_show_hide) ImageView               mImageView;
    @BindView(R.id.show_hide_layout) RelativeLayout       mShowHideLayout;
    /**
     * Whether the collapsible section should be open; it only flips while no animation is running.
     */
    private                          boolean              isShowContent;
    private                          ValueAnimator        mValueAnimator;
    @BindView(R.id.tv_name) TextView                      mTitleName;
    @BindView(R.id.img_exit) ImageView                    mBackImg;
    /**
     * Taken from the intent in initView and passed only to the history-enrolment fragment.
     */
    private                          String               province;
    private                          UniHistoryEnrollFragment        mHistoryEnrollFragment;
    private                          UniProfessionFragment mUniProfessionFragment;
    @BindView(R.id.tv_enroll) TextView                    mEnrollTv;
    @BindView(R.id.tv_intro) TextView                     mIntroTv;
    @BindView(R.id.tv_pro) TextView                       mProTv;
    @BindView(R.id.tv_qa) TextView                        mQaTv;
    private                          UniQAFragment        mUniQAFragment;
    /**
     * Index 0 to 3 of the selected tab; setTvBg updates it and onSaveInstanceState saves it so the
     * same tab returns after recreation.
     */
    private                          int                  mCurrentPosition = 0;
    private                          UniSimpleIntroFragment mUniSimpleIntroFragment;
    @BindView(R.id.tv_follow) TextView                    mFollowTv;
    /**
     * mUniBean comes from the intent and supplies the academy code and name; institutionModel is
     * the loaded detail, null until setData runs, and the phone, website and follow clicks read
     * it.
     */
    private                          UniLibraryBean.ListBean mUniBean;
    private                          UniversityDetailBean    institutionModel;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so it depends on mUniBean having been set by then for the
        // fresh-start path.
        initFragment(savedInstanceState);
    }

    @Override @NonNull public InstitutionPresenterNew createPresenter() {
        return new InstitutionPresenterNew();
    }

    @Override public void setData(UniversityDetailBean data) {
        this.institutionModel = data;
        // Status 1 shows the "+关注" button in green and any other value shows grey "已关注";
        // onFollowSuccess switches between 1 and 0 and redraws the button in the same two styles.
        if (data.getFollowStatus() == 1) {
            mFollowTv.setBackgroundResource(R.drawable.bg_attention_false);
            mFollowTv.setText("+关注");
            mFollowTv.setTextColor(getResources().getColor(R.color.green_color));
        } else {
            mFollowTv.setBackgroundResource(R.drawable.bg_attention_true);
            mFollowTv.setText("已关注");
            mFollowTv.setTextColor(Color.parseColor("#BBBBBB"));
        }
        // An empty URL sets the placeholder directly; otherwise the same placeholder is passed to
        // ImageLoader for both of its image arguments.
        if (StringUtils.isEmpty(institutionModel.getImage())) {
            ivSchoolImage.setImageResource(R.mipmap.icon_picker_photo_placeholder);
        } else {
            ImageLoader.displayImageByUrl(this, institutionModel.getImage(), ivSchoolImage, R.mipmap.icon_picker_photo_placeholder,
                    R.mipmap.icon_picker_photo_placeholder);
        }
        if (StringUtils.isEmpty(institutionModel.getIcon())) {
            ivSchoolIcon.setImageResource(R.mipmap.icon_picker_photo_placeholder);
        } else {
            ImageLoader.displayImageByUrl(this, institutionModel.getIcon(), ivSchoolIcon, R.mipmap.icon_picker_photo_placeholder,
                    R.mipmap.icon_picker_photo_placeholder);
        }

        tvSchoolName.setText(institutionModel.getAcademyName());
        // Falls back to "暂无信息" when the feature text is null or empty.
        if (TextUtils.isEmpty(institutionModel.getFeature())) {
            tvSchoolFeature.setText("暂无信息");
        } else {
            tvSchoolFeature.setText(institutionModel.getFeature());
        }
        tvSchoolAddress.setText("详细地址：" + institutionModel.getAddress());
        tvSchoolPhone.setText("电话：" + institutionModel.getTelephone());
        tvSchoolNetaddress.setText("网址：" + institutionModel.getWebsite());
    }

    @Override public void loadData(boolean pullToRefresh) {
        // Ignores pullToRefresh and sends the same request as initData.
        presenter.loadInstitutionData(DataBaseManager.getInstance().getUserInfo().getUserId(), mUniBean.getAcademyCode());
    }

    @Override public int getLayoutId() {
        return R.layout.new_activity_institution;
    }

    @Override public void initView() {
        setEnableGesture(false);
        showLoading(false);
        province = getIntent().getStringExtra("province");
        // The intent must carry a serialized UniLibraryBean.ListBean under "institution_obj"; its
        // academy code feeds every request and fragment here.
        mUniBean = (UniLibraryBean.ListBean) getIntent().getSerializableExtra("institution_obj");

        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Expanded shows a single space; collapsed and every in-between state show the
                // academy name, read from the intent bean so the title works before setData has
                // run.
                if (state == State.EXPANDED) {
                    mTitleName.setText(" ");
                } else if (state == State.COLLAPSED) {
                    mTitleName.setText(mUniBean.getAcademyName());
                } else {
                    mTitleName.setText(mUniBean.getAcademyName());
                }
            }
        });
    }


    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by initFragment under the same key to reopen the last selected tab.
        outState.putInt("current_tab_position", mCurrentPosition);
    }

    private void initFragment(Bundle savedInstanceState) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int currentTabPosition = 0;//定义默认打开的页面
        // On recreation the FragmentManager has already restored the four fragments, so they are
        // looked up by the tags used when they were added; adding fresh instances here would stack
        // duplicates in fl_container.
        if (savedInstanceState != null) {//内存重启时调用
            mHistoryEnrollFragment = (UniHistoryEnrollFragment) getSupportFragmentManager().findFragmentByTag("historyFragment");
            mUniSimpleIntroFragment = (UniSimpleIntroFragment) getSupportFragmentManager().findFragmentByTag("introFragment");
            mUniProfessionFragment = (UniProfessionFragment) getSupportFragmentManager().findFragmentByTag("professionFragment");
            mUniQAFragment = (UniQAFragment) getSupportFragmentManager().findFragmentByTag("qaFragment");
            currentTabPosition = savedInstanceState.getInt("current_tab_position");
        } else {//正常开启Activity
            // On a fresh start all four fragments are created and added to the same container;
            // switchToPage then hides three of them.
            mHistoryEnrollFragment = UniHistoryEnrollFragment.newInstance(mUniBean.getAcademyCode(), province);
            mUniSimpleIntroFragment = UniSimpleIntroFragment.newInstance(mUniBean.getAcademyCode(), mUniBean.getAcademyName());
            mUniProfessionFragment = UniProfessionFragment.newInstance(mUniBean.getAcademyCode());
            mUniQAFragment = UniQAFragment.newInstance(mUniBean.getAcademyCode());
            transaction.add(R.id.fl_container, mHistoryEnrollFragment, "historyFragment");
            transaction.add(R.id.fl_container, mUniSimpleIntroFragment, "introFragment");
            transaction.add(R.id.fl_container, mUniProfessionFragment, "professionFragment");
            transaction.add(R.id.fl_container, mUniQAFragment, "qaFragment");
        }

        // Commits the additions first; switchToPage runs its own transaction to set visibility.
        transaction.commit();

        switchToPage(currentTabPosition);
    }

    /**
     * Resets all four tabs to grey, normal weight and the unselected background, then highlights
     * only the chosen one. Example: tapping tv_pro calls switchToPage(2), which sets
     * mCurrentPosition to 2 and makes mProTv bold, dark and selected. A position outside 0 to 3
     * leaves every tab unselected.
     */
    private void setTvBg(int position) {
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
        setTvBg(position);

        // Uses hide and show rather than replace, so every fragment stays added and keeps its view
        // and state across tab switches; a position outside 0 to 3 commits nothing.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                transaction.hide(mUniSimpleIntroFragment);
                transaction.hide(mUniProfessionFragment);
                transaction.hide(mUniQAFragment);
                transaction.show(mHistoryEnrollFragment);
                // commitAllowingStateLoss does not throw if a tab is switched after the activity's
                // state has been saved.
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

    @Override public void initListener() {
        // All nine views route clicks to this activity, and processClick has one branch for each
        // of their ids.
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

    @Override public void initData() {
        // Needs a stored User row and the intent bean; both the user id and the academy code go to
        // the presenter.
        presenter.loadInstitutionData(DataBaseManager.getInstance().getUserInfo().getUserId(), mUniBean.getAcademyCode());
    }

    @Override public void processClick(View v) {
        if (v.getId() == R.id.img_show_hide) {
            // Ignores taps while an animation runs, so the open/closed flag and the arrow icon
            // cannot get out of step with the height.
            if (mValueAnimator == null || !mValueAnimator.isRunning()) {
                isShowContent = !isShowContent;
                if (isShowContent) {
                    mImageView.setImageResource(R.mipmap.college_icon_more_up);
                    // Opening grows the height from 0 to 115 dp converted to pixels; closing
                    // starts from the current measured height so the shrink begins where the view
                    // actually is.
                    mValueAnimator = ValueAnimator.ofInt(0, ScreenUtils.dp2px(this, 115));
                } else {
                    mValueAnimator = ValueAnimator.ofInt(mShowHideLayout.getHeight(), 0);
                    mImageView.setImageResource(R.mipmap.college_icon_more_down);
                }
                mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override public void onAnimationUpdate(ValueAnimator animation) {
                        // Each frame writes the animated integer into the layout height and
                        // reapplies the params so the layout is measured again.
                        int value = (int) animation.getAnimatedValue();
                        ViewGroup.LayoutParams layoutParams = mShowHideLayout.getLayoutParams();
                        layoutParams.height = value;
                        mShowHideLayout.setLayoutParams(layoutParams);
                    }
                });
                // Both directions take 300 ms.
                mValueAnimator.setDuration(300);
                mValueAnimator.start();
            }
        } else if (v.getId() == R.id.tv_school_phone) {
            // The call goes through the CALL_PHONE permission check attached to callPhone.
            callPhone(institutionModel.getTelephone());
        } else if (v.getId() == R.id.tv_school_netaddress) {
            // An empty website is skipped; otherwise the address is handed to any app that can
            // view it.
            if (!TextUtils.isEmpty(institutionModel.getWebsite())) {
                Uri uri = Uri.parse(institutionModel.getWebsite());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                    // No app can open this address.
                }
            }
        } else if (v.getId() == R.id.img_exit) {
            back2Pre();
        } else if (v.getId() == R.id.tv_follow) {
            // The current follow status is sent as the request's action and passed again so
            // onFollowSuccess knows which way it went. Example: status 1 is sent as action 1; a
            // success with type 1 sets the status to 0 and shows "已关注".
            getPresenter().followUniversity(buildFollowMap(mUniBean.getAcademyCode(), institutionModel.getFollowStatus()), institutionModel.getFollowStatus(),
                    mUniBean.getAcademyCode());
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

    private HashMap<String, Object> buildFollowMap(String academyCode, int action) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("academyCode", academyCode);
        // fromUserId comes from the first stored User row, the same id used to load the details.
        map.put("fromUserId", DataBaseManager.getInstance().getUserInfo().getUserId());
        map.put("action", action);
        return map;
    }

    //拨打电话
    @NeedPermission(permissions = Manifest.permission.CALL_PHONE)
    @SuppressLint("MissingPermission")
    private void callPhone(String phoneNum) {
        // The body runs in callPhone_aroundBody0 once PermissionAspect lets the closure proceed.
        try {
            // Binds this activity as both this and target, plus phoneNum, to the static join point
            // built at class load.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, phoneNum);
            // The array holds the same three values, in the same order, that callPhone_aroundBody0
            // takes as parameters.
            Object[] os = {this, phoneNum, point};
            ProceedingJoinPoint proceedingPoint = new InstitutionActivityNew$AjcClosure1(os).linkClosureAndJoinPoint(69648);
            Annotation annotation = ajc$anno$0;
            // The annotation is read by reflection only on the first call and cached in the static
            // field afterwards.
            if (annotation == null) {
                annotation = InstitutionActivityNew.class.getDeclaredMethod("callPhone", String.class)
                        .getAnnotation(NeedPermission.class);
                ajc$anno$0 = annotation;
            }
            // PermissionAspect receives the closure together with the NeedPermission annotation,
            // which names CALL_PHONE, and decides whether to proceed.
            PermissionAspect.aspectOf().AroundPermissionCheck(proceedingPoint, (NeedPermission) annotation);
        } catch (Throwable undeclared$) {
            // Rethrows whatever escaped, keeping its original type instead of wrapping it.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Static, so it reaches the activity through ajc$this; ACTION_CALL with a tel: URI starts the
     * call directly rather than opening the dialler, which is why the CALL_PHONE permission is
     * involved.
     */
    static final void callPhone_aroundBody0(InstitutionActivityNew ajc$this, String phoneNum, JoinPoint point) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri    data   = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        ajc$this.startActivity(intent);
    }

    /**
     * The cast to T is unchecked and erased, so the original Throwable, checked or not, is thrown
     * unchanged; the RuntimeException return type only lets callers write throw before the call.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the update listener from resizing the view after destruction, and
        // clearing the field drops the reference.
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
        mValueAnimator = null;
    }

    @Override public void showFollowProgress() {
        Sx985MainApplication.loadingDefault(this);
    }

    /**
     * Type 1 marks the university as followed: status becomes 0 and the button turns grey. Type 0
     * reverses this: status becomes 1 and the button turns green. Any other type leaves the status
     * and button as they are. Each branch shows a toast.
     */
    @Override public void onFollowSuccess(int type, String academyCode) {
        FollowStatus followStatus = new FollowStatus();
        followStatus.bFollow = true;
        followStatus.academyCode = academyCode;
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
        // Posted on every call, carrying the academy code, the new status and bFollow set to true.
        EventBus.getDefault().post(followStatus);
    }
}
