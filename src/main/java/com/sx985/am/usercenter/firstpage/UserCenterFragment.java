/*
 * Runs the user-center ("my") screen. It switches the header between logged-in and logged-out
 * layouts, loads the profile, the service menu and the VIP status through the presenter, and sends
 * taps on its entries to activities, mall pages, web views or a phone call. Lifecycle hooks such
 * as onResume and startLoadData lead into initData, and the presenter answers through setData,
 * loadServiceMenu and the onGetVip callbacks. VIP state is shared through the "is_vip" preference:
 * onGetVipSuccess writes it and posts a GetVipEvent that refreshVip reads back, and the VIP and
 * service-menu jumps branch on it. Clicks, the VIP activation jump and phone dialing each pass
 * through a login or permission aspect, using a join point plus a closure that calls the real
 * body.
 */
package com.sx985.am.usercenter.firstpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sx985.am.MainActivity;
import com.sx985.am.R;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.commonview.ItemViewNew;
import com.sx985.am.commonview.dialog.GoBuyVipDialog;
import com.sx985.am.commonview.dialog.dialogFragment.AlertFragmentDialog;
import com.sx985.am.homeUniversity.activity.AcademyActivityNew;
import com.sx985.am.homeexperts.activity.MyQuestionsActivityNew;
import com.sx985.am.homepage.model.RefreshServiceEvent;
import com.sx985.am.homepage.model.ServiceMenuBean;
import com.sx985.am.login.activity.PerfectInformationActivity;
import com.sx985.am.login.bean.LoginStatus;
import com.sx985.am.login.bean.VipBean;
import com.sx985.am.login.bean.VipPerBean;
import com.sx985.am.login.event.GetVipEvent;
import com.sx985.am.mall.MallJumpUtils;
import com.sx985.am.parentscourse.activity.CourseActivityNew;
import com.sx985.am.usercenter.UserVipMessage;
import com.sx985.am.usercenter.firstpage.model.IntroductionModel;
import com.sx985.am.usercenter.firstpage.model.UserCenterModel;
import com.sx985.am.usercenter.firstpage.presenter.UserCenterPresenterNew;
import com.sx985.am.usercenter.firstpage.view.UserCenterView;
import com.sx985.am.usercenter.follow.ProfessorFollowActivity;
import com.sx985.am.usercenter.follow.SchoolFollowActivity;
import com.sx985.am.usercenter.myNews.activity.MyNewsActivityNew;
import com.sx985.am.usercenter.personalinfo.PersonInfoActivity;
import com.sx985.am.usercenter.setting.AboutUsActivity;
import com.sx985.am.usercenter.setting.SettingActivity;
import com.sx985.am.utils.CheckUserInfoUtils;
import com.sx985.am.utils.ResourceUtils;
import com.sx985.am.webview.WebViewActivity;
import com.sx985.aspectaop.checklogin.CheckLogin;
import com.sx985.aspectaop.checklogin.CheckLoginAspect;
import com.sx985.aspectaop.checklogin.ClickCheckLogin;
import com.sx985.aspectaop.checklogin.LoginUtils;
import com.sx985.aspectaop.checkpermission.NeedPermission;
import com.sx985.aspectaop.checkpermission.PermissionAspect;
import com.cyvozo.parents.am.zmcircle.personal.CommunityHomepageForParentAppAcivity;
import com.cyvozo.parents.am.zmcircle.personal.ViewHeadActivity;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.base.BaseMvpFragment;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;
import com.zenvevio.lib.common.baseUtils.FormatBadgeNumberUtils;
import com.zenvevio.lib.common.baseUtils.PackageUtils;
import com.zenvevio.lib.common.baseUtils.PhoneInfoUtils;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.basecomponents.StatusBarUtil;
import com.zenvevio.lib.common.customview.BadgeView;
import com.zenvevio.lib.common.customview.ToastDialog;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for every bound entry and as the UserCenterView that the presenter
 * reports to.
 */
public class UserCenterFragment extends BaseMvpFragment<UserCenterView, UserCenterPresenterNew> implements View.OnClickListener, UserCenterView {

    @BindView(R.id.tv_user_type_new)
    TextView tvUserType;
    @BindView(R.id.tv_user_name)
    TextView mNameTv;
    @BindView(R.id.niv_setting)
    ItemViewNew mSettingItem;
    @BindView(R.id.rl_user)
    RelativeLayout mUserRl;
    @BindView(R.id.iv_user_head)
    ImageView mUserHeadImg;
    @BindView(R.id.my_order)
    RelativeLayout mOrederView;
    @BindView(R.id.my_coupon)
    RelativeLayout mCouponView;
    @BindView(R.id.my_follow_pro)
    RelativeLayout mFollowProRl;
    @BindView(R.id.my_follow_school)
    RelativeLayout mFollowSchoolRl;
    @BindView(R.id.contact_customer_service)
    ItemViewNew mContactUsRl;
    @BindView(R.id.my_collection)
    RelativeLayout mCollectionView;
    @BindView(R.id.my_invitation)
    RelativeLayout mInvitationLayout;
    @BindView(R.id.login_name_layout)
    RelativeLayout mLoginNameLayout;
    @BindView(R.id.notlogin_name_layout)
    RelativeLayout mNoLoginNameLayout;
    @BindView(R.id.rl_padding)
    LinearLayout rlPadding;
    @BindView(R.id.need_offset_view)
    NestedScrollView mNeedOffsetView;
    @BindView(R.id.img_vip_pic)
    ImageView mBuyVipImg;
    @BindView(R.id.img_me_activity)
    ImageView mActivityImg;
    @BindView(R.id.my_vip)
    RelativeLayout mVipLayout;
    @BindView(R.id.img_edit_info)
    ImageView mEditInfoImg;
    @BindView(R.id.niv_my_message)
    RelativeLayout getNivMyMessage;
    @BindView(R.id.my_question_rl)
    RelativeLayout mQuestionRl;
    @BindView(R.id.niv_about)
    ItemViewNew nivAbout;
    @BindView(R.id.my_address)
    RelativeLayout mAddressLayout;
    @BindView(R.id.my_after_sale)
    RelativeLayout mAfterSaleLayout;
    @BindView(R.id.tv_vip)
    TextView mTvIsVip;
    @BindView(R.id.my_vip_activation)
    RelativeLayout mVipActivation;
    /**
     * Written only by showBuyVipDialog and read by that dialog's callback when its button is
     * tapped, so a later showBuyVipDialog call overwrites the path an older dialog would open.
     */
    private String suffix;

    /**
     * Created in initView and null before it, which is why showMessageNum and showQuestionNum
     * check for null.
     */
    private BadgeView mBadgeViewNews;
    private BadgeView mBadgeViewQuestion;
    /**
     * Makes loadData send at most one loadSimpleInfo request at a time; showContent, showError,
     * setData, updateData and refreshData clear it.
     */
    private boolean isLoadingData = false;
    private IntroductionModel introductionModel = null;
    private UserCenterModel userCenterModel;
    /**
     * Avatar URL from the latest setData, handed to ViewHeadActivity on a head tap; it stays empty
     * until a profile arrives.
     */
    private String headUrl = "";
    /**
     * Set in initView; updateStatusBar picks the coloured status bar only once this is true.
     */
    private boolean hasShowTitle;
    /**
     * Starts empty so that jumpToService's size check does nothing before the menu loads;
     * loadServiceMenu replaces it only with a non-empty list.
     */
    private List<ServiceMenuBean> mServiceMenuBeanList = new ArrayList<>();

    // 登录检查、权限检查切面的连接点静态信息
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    /**
     * NeedPermission annotation of callPhone, looked up by reflection on the first call and cached
     * here for later calls.
     */
    private static Annotation ajc$anno$0;

    static {
        // Runs once when the class loads, so the join point static parts exist before onClick,
        // jumpToVipActivation or callPhone first run.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        // One static part per advised method (onClick, jumpToVipActivation, callPhone), each
        // recording the method name, declaring class, parameter types and names, and return type.
        Factory factory = new Factory("UserCenterFragment.java", UserCenterFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.sx985.am.usercenter.firstpage.UserCenterFragment", "android.view.View", "v", "", "void"), 337);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "jumpToVipActivation",
                "com.sx985.am.usercenter.firstpage.UserCenterFragment", "", "", "", "void"), 431);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("10", "callPhone",
                "com.sx985.am.usercenter.firstpage.UserCenterFragment", "java.lang.String", "phoneNum", "", "void"), 563);
    }

    @Override
    public String getBurialTag() {
        return "my";
    }

    @Override
    public UserCenterPresenterNew createPresenter() {
        return new UserCenterPresenterNew();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_center_new;
    }

    @Override
    public void initView() {
        // From here on, updateStatusBar uses the coloured status bar branch.
        hasShowTitle = true;
        MainActivity.setFakeTitle(rlPadding);

        // Registered here and unregistered in onDestroyView, so refreshService and refreshVip
        // receive events only while the view exists.
        EventBus.getDefault().register(this);

        // The message badge and the question badge use the same margin and text size so the two
        // line up on their rows.
        mBadgeViewNews = new BadgeView(mContext);
        mBadgeViewNews.setBadgeMargin(52, 3, 0, 0);
        mBadgeViewNews.setTextSize(10);
        mBadgeViewNews.setTargetView(getNivMyMessage);
        //问题徽章
        mBadgeViewQuestion = new BadgeView(mContext);
        mBadgeViewQuestion.setBadgeMargin(52, 3, 0, 0);
        mBadgeViewQuestion.setTextSize(10);
        mBadgeViewQuestion.setTargetView(mQuestionRl);

        // Sets the header from the login flag at once, before any profile data comes in.
        showLogin();

    }

    /**
     * 展示登录后的效果
     */
    private void showLogin() {
        // The logged-in branch only swaps the layouts; avatar, name and VIP background are left to
        // setData and refreshVip.
        if (isLogin()) {
            mLoginNameLayout.setVisibility(View.VISIBLE);
            mEditInfoImg.setVisibility(View.VISIBLE);
            mNoLoginNameLayout.setVisibility(View.GONE);
        } else {
            // The logged-out branch puts every profile- or VIP-specific view back to its default,
            // so after a logout no VIP background or old avatar stays on screen.
            mUserRl.setBackgroundResource(R.mipmap.me_bg_pic);
            mTvIsVip.setVisibility(View.GONE);
            mBuyVipImg.setVisibility(View.VISIBLE);
            mEditInfoImg.setVisibility(View.GONE);
            tvUserType.setVisibility(View.GONE);
            mLoginNameLayout.setVisibility(View.GONE);
            mNoLoginNameLayout.setVisibility(View.VISIBLE);
            mUserHeadImg.setImageResource(R.mipmap.mine_head_default);
        }
    }

    @Override
    public void initListener() {
        // Every view listed here goes through onClick and so through its login check; a view left
        // out never reacts.
        mSettingItem.setOnClickListener(this);
        mEditInfoImg.setOnClickListener(this);
        nivAbout.setOnClickListener(this);
        mOrederView.setOnClickListener(this);
        mCouponView.setOnClickListener(this);
        getNivMyMessage.setOnClickListener(this);
        mFollowProRl.setOnClickListener(this);
        mFollowSchoolRl.setOnClickListener(this);
        mUserRl.setOnClickListener(this);
        mQuestionRl.setOnClickListener(this);
        mContactUsRl.setOnClickListener(this);
        mUserHeadImg.setOnClickListener(this);
        mCollectionView.setOnClickListener(this);
        mInvitationLayout.setOnClickListener(this);
        mActivityImg.setOnClickListener(this);
        mBuyVipImg.setOnClickListener(this);
        mVipLayout.setOnClickListener(this);
        mAddressLayout.setOnClickListener(this);
        mAfterSaleLayout.setOnClickListener(this);
        mVipActivation.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Nothing loads while bLazy is still set; startLoadData clears it. Every call re-requests
        // the "me" service menu, and initData is reached from onResume, startLoadData, updateData
        // and personalInfo.
        if (!bLazy) {
            getPresenter().loadMenu("me", PackageUtils.getAppVersionName(mContext));
            if (isLogin()) {
                // loadData itself drops the call if a profile request is still in flight.
                loadData(false);
            } else {
                // A logged-out user gets only the header reset and no profile request.
                showLogin();
            }
        }
    }

    @Override
    public void processClick(View v) {
    }


    @Override
    public void showLoading(boolean pullToRefresh) {
        Sx985MainApplication.loadingDefault(getActivity());
    }

    @Override
    public void showContent() {
        // Clears the in-flight flag so that the next loadData can send a request again.
        isLoadingData = false;
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // On failure the header falls back to whatever the login flag implies.
        showLogin();
        isLoadingData = false;
    }

    @Override
    public void setData(UserCenterModel data) {
        // Cleared before the null check, so even an empty response allows the next request.
        isLoadingData = false;
        if (data != null) {

            // userType is saved as text; getVip and refreshVip parse it back with Integer.valueOf.
            // For example, a type of 2 is stored as "2".
            PreferencesUtils.putString(mContext, "userType", data.getUserType() + "");
            userCenterModel = data;
            // The header layout is switched to logged-in before the type label is made visible.
            showLogin();
            headUrl = data.getAvatarUrl();
            tvUserType.setVisibility(View.VISIBLE);

            if (data.getTeacherInfoVO() != null) {
            }

            // A null or empty URL shows the default head. Glide uses the same default image as
            // placeholder and on error, so a failed load looks the same as having no avatar.
            if (!StringUtils.isEmpty(data.getAvatarUrl())) {
                Glide.with(getContext())
                        .load(data.getAvatarUrl())
                        .asBitmap()
                        .placeholder(R.mipmap.mine_head_default)
                        .error(R.mipmap.mine_head_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(mUserHeadImg);
            } else {
                mUserHeadImg.setImageResource(R.mipmap.mine_head_default);
            }
            mNameTv.setText(data.getNickName());
        }
    }

    /**
     * The value list and the justLogin list hold fifteen entries each, matched position for
     * position; keep their lengths equal when adding an entry.
     */
    @ClickCheckLogin(value = {2131297334, 2131297099, 2131297098, 2131297055, 2131297063, 2131297054, 2131297060,
            2131297052, 2131297057, 2131297065, 2131296708, 2131296688, 2131297056, 2131297048, 2131297049,
    },
            justLogin = {true, true, true, true, true, true, true, true, true, true,
                    true, true, true, true, true,}
    )
    @Override
    public void onClick(View v) {
        // Builds a join point with this fragment as target and v as argument, then runs the before
        // advice and clickLoginAround. The real dispatch in onClick_aroundBody0 is reached only
        // through OnClickClosure, so clickLoginAround decides whether it runs at all.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
        try {
            CheckLoginAspect.aspectOf().before(point);
            CheckLoginAspect.aspectOf().clickLoginAround(new OnClickClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            CheckLoginAspect.aspectOf().afterThrowing(e);
            throw UserCenterFragment.<RuntimeException>rethrow(e);
        }
    }

    private void onClick_aroundBody0(View v, JoinPoint point) {
        // Each case may log a statistics event first and then navigates; ids not listed fall to
        // default and do nothing.
        switch (v.getId()) {
            case R.id.niv_setting://设置
                StatisticalBurialAgent.onEvent(mContext, "click_my_settings");
                go2Next(SettingActivity.class);
                break;

            case R.id.my_follow_pro://关注，教授
                StatisticalBurialAgent.onEvent(mContext, "click_my_follow_expert");
                go2Next(ProfessorFollowActivity.class);
                break;
            case R.id.my_follow_school://关注，学院
                StatisticalBurialAgent.onEvent(mContext, "click_my_follow_academy");
                go2Next(SchoolFollowActivity.class);
                break;
            // The mall entries pass a path suffix to MallJumpUtils; the address and after-sale
            // entries log no event.
            case R.id.my_invitation:// 邀请好友
                StatisticalBurialAgent.onEvent(mContext, "click_my_invite_activity");
                jumpToMall("/share_activity/list");
                break;
            case R.id.my_coupon://优惠券
                StatisticalBurialAgent.onEvent(mContext, "click_my_mall_coupon");
                jumpToMall("/vouchers");
                break;
            case R.id.my_order://订单
                StatisticalBurialAgent.onEvent(mContext, "click_my_mall_order_list");
                jumpToMall("/orders");
                break;
            case R.id.my_collection:
                StatisticalBurialAgent.onEvent(mContext, "click_my_collect_list");
                jumpToMall("/collections");
                break;
            case R.id.my_address:
                jumpToMall("/my/address");
                break;
            case R.id.my_after_sale:
                jumpToMall("/after_sale/list");
                break;
            case R.id.niv_about: // 关于我们
                StatisticalBurialAgent.onEvent(mContext, "click_my_about");
                go2Next(AboutUsActivity.class);
                break;
            case R.id.niv_my_message: // 我的消息
                StatisticalBurialAgent.onEvent(mContext, "click_my_message");
                go2Next(MyNewsActivityNew.class);
                break;
            case R.id.img_me_activity://活动
                // Opens service menu entry 0, the same entry whose icon loadServiceMenu shows on
                // this image.
                jumpToService(0);
                break;
            case R.id.my_question_rl:
                StatisticalBurialAgent.onEvent(mContext, "click_my_questions");
                MyQuestionsActivityNew.start(mContext);
                break;

            case R.id.contact_customer_service: // 联系客服
                StatisticalBurialAgent.onEvent(mContext, "click_my_relation_service");
                // The number is dialled only when the right button is tapped, and that call goes
                // through callPhone's permission check.
                new AlertFragmentDialog.Builder(getActivity())
                        .setContent("000-12345678")
                        .setCancel(true)
                        .setLeftBtnText("取消")
                        .setRightBtnText("确定")
                        .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                            @Override
                            public void dialogRightBtnClick() {
                                callPhone("000-12345678");
                            }
                        })
                        .build();
                break;
            // The VIP row and the buy-VIP image open the same mall page.
            case R.id.my_vip:
            case R.id.img_vip_pic:
                jumpToMall("/profile/vip");
                break;
            case R.id.img_edit_info:
                StatisticalBurialAgent.onEvent(mContext, "click_my_edit_info");
                go2Next(PersonInfoActivity.class);
                break;
            case R.id.iv_user_head:
                // The head viewer opens only for a logged-in user; headUrl may still be empty if
                // no profile has loaded yet.
                if (LoginUtils.getInstance().isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("headUrl", headUrl);
                    go2Next(ViewHeadActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle));
                }
                break;
            case R.id.my_vip_activation:
                // Goes through a second login check in jumpToVipActivation, on top of the one on
                // onClick.
                jumpToVipActivation();
                break;
            default:
                break;
        }
    }

    @CheckLogin
    private void jumpToVipActivation() {
        // Same pattern as onClick, but with loginAround: the web view is opened only if the aspect
        // runs JumpToVipActivationClosure.
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
        try {
            CheckLoginAspect.aspectOf().before(point);
            CheckLoginAspect.aspectOf().loginAround(new JumpToVipActivationClosure(new Object[]{this, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            CheckLoginAspect.aspectOf().afterThrowing(e);
            throw UserCenterFragment.<RuntimeException>rethrow(e);
        }
    }

    private void jumpToVipActivation_aroundBody2(JoinPoint point) {
        String linkUrl;
        // Only the value 1, which onGetVipSuccess writes for a VIP, picks the already-VIP page;
        // any other stored value picks the open-VIP page.
        if (PreferencesUtils.getInt(mContext, "is_vip") != 1) {
            linkUrl = "https://wap.service.example/wx-yxk/#/vipUserRoute/openVip";
        } else {
            linkUrl = "https://wap.service.example/wx-yxk/#/vipUserRoute/isVip";
        }
        Intent mIntent = new Intent(getActivity(), WebViewActivity.class);
        mIntent.putExtra("webUrl", linkUrl);
        mIntent.putExtra("hideToolBar", true);
        startActivity(mIntent);
    }

    /**
     * An index at or past the list size is ignored. Before the menu arrives the list is empty, so
     * jumpToService(0) does nothing.
     */
    private void jumpToService(int index) {
        if (mServiceMenuBeanList.size() > index) {
            ServiceMenuBean serviceMenuBean = mServiceMenuBeanList.get(index);
            // The event is logged before any gate, so taps that end in a dialog are counted too.
            StatisticalBurialAgent.onEvent(mContext, serviceMenuBean.getEvent_id());
            // Two gates apply. is_info 1 first requires a complete profile, otherwise the
            // perfect-info dialog appears. is_vip 1 then requires the "is_vip" preference to be 1,
            // otherwise the buy-VIP dialog appears. For example, is_info 0, is_vip 1 and a stored
            // 0 lead to the buy-VIP dialog.
            if (serviceMenuBean.getIs_info() == 1) {
                if (CheckUserInfoUtils.checkUserInfoIsComplete(mContext)) {
                    if (serviceMenuBean.getIs_vip() == 1) {
                        if (PreferencesUtils.getInt(mContext, "is_vip") == 1) {
                            goEnter(serviceMenuBean);
                        } else {
                            showBuyVipDialog(serviceMenuBean);
                        }
                    } else {
                        goEnter(serviceMenuBean);
                    }
                } else {
                    showPerfectInfoDialog();
                }
            } else {
                // Without the profile requirement only the VIP gate remains.
                if (serviceMenuBean.getIs_vip() == 1) {
                    if (PreferencesUtils.getInt(mContext, "is_vip") == 1) {
                        goEnter(serviceMenuBean);
                    } else {
                        showBuyVipDialog(serviceMenuBean);
                    }
                } else {
                    goEnter(serviceMenuBean);
                }

            }

        }
    }

    private void goEnter(ServiceMenuBean serviceMenuBean) {
        // equals is called on module_type and url, so both must be non-null. A type other than
        // mall, web or app, or an app url other than the two below, opens nothing.
        if (serviceMenuBean.getModule_type().equals("mall")) {
            enterProduct(serviceMenuBean.getUrl());
        } else if (serviceMenuBean.getModule_type().equals("web")) {
            enterWeb(serviceMenuBean.getUrl());
        } else if (serviceMenuBean.getModule_type().equals("app")) {
            if (serviceMenuBean.getUrl().equals("CourseIndex")) {
                // The menu entry's name becomes the course screen's title.
                enterAppCourse(serviceMenuBean.getName());
            } else if (serviceMenuBean.getUrl().equals("AcademyIndex")) {
                enterAppAcademy();
            }
        }
    }


    /**
     * Adds the access token and the stored userVoId as query parameters, joined with "&" when the
     * link already has a query and "?" otherwise. For example, "/p?id=3" becomes
     * "/p?id=3&sx_token=…&sx_uid=…". The cast requires the host activity to be a MainActivity.
     */
    private void enterProduct(String linkUrl) {
        if (linkUrl.contains("?")) {
            ((MainActivity) getActivity())
                    .jumpPage(linkUrl + "&sx_token=" + BaseApplication.getAccessToken() + "&sx_uid=" + PreferencesUtils.getString(mContext, "userVoId"), "", true, false);
        } else {
            ((MainActivity) getActivity()).jumpPage(linkUrl + "?sx_token=" + BaseApplication.getAccessToken() + "&sx_uid=" + PreferencesUtils.getString(mContext, "userVoId"), "", true, false);
        }
    }

    private void enterWeb(String linkUrl) {
        if (linkUrl.contains("?")) {
            checkPhoneSdk(linkUrl);
        } else {
            checkPhoneSdk(linkUrl);
        }
    }

    private void enterAppCourse(String title) {
        CourseActivityNew.Companion.start(mContext, title);
    }

    private void enterAppAcademy() {
        AcademyActivityNew.Companion.start(mContext);
    }

    /**
     * The parameter shadows the field suffix; only the parameter is used here.
     */
    private void jumpToMall(String suffix) {
        MallJumpUtils.jumpToMall(mContext, suffix);
    }

    private void checkPhoneSdk(final String linkUrl) {
        // Below API 23 the user must confirm in a dialog before the web view opens; on 23 and
        // above it opens directly.
        if (Build.VERSION.SDK_INT < 23) {
            new AlertFragmentDialog.Builder(getActivity())
                    .setContentViewId(R.layout.dialog_alert_delete_question)
                    .setTitle("提示")
                    .setContent("系统检查到您的手机系统版本较低，建议您升级手机系统或使用微信关注“示例平台”公众号使用该功能。")
                    .setCancel(true)
                    .setLeftBtnText("取消")
                    .setRightBtnText("继续前往")
                    .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                        @Override
                        public void dialogRightBtnClick() {
                            directJumpToService(linkUrl);
                        }
                    })
                    .build();
        } else {
            directJumpToService(linkUrl);
        }
    }

    /**
     * @param phoneNum 处理直接拨打电话功能
     */
    @NeedPermission(permissions = "android.permission.CALL_PHONE")
    @SuppressLint("MissingPermission")
    final void callPhone(String phoneNum) {
        // Reads the NeedPermission annotation once and caches it, then gives PermissionAspect a
        // closure and that annotation; the dial itself runs only through CallPhoneClosure. Unlike
        // the login-checked methods, no afterThrowing is called here.
        JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, phoneNum);
        try {
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                // The lookup uses the method name and its single String parameter, so renaming
                // callPhone or changing its parameters makes this throw NoSuchMethodException,
                // which is then rethrown.
                annotation = UserCenterFragment.class.getDeclaredMethod("callPhone", String.class).getAnnotation(NeedPermission.class);
                ajc$anno$0 = annotation;
            }
            PermissionAspect.aspectOf().AroundPermissionCheck(new CallPhoneClosure(new Object[]{this, phoneNum, point}).linkClosureAndJoinPoint(69648), (NeedPermission) annotation);
        } catch (Throwable e) {
            throw UserCenterFragment.<RuntimeException>rethrow(e);
        }
    }

    private void callPhone_aroundBody4(String phoneNum, JoinPoint point) {
        // ACTION_CALL dials straight away instead of only opening the dialer, so it needs the
        // CALL_PHONE permission that the annotation names.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }


    public static void jumpPersonalHomePage(Context context, String userId) {
        Intent intent = new Intent(context, CommunityHomepageForParentAppAcivity.class);
        // A non-numeric userId makes parseInt throw NumberFormatException before any activity
        // starts.
        intent.putExtra("userId", Integer.parseInt(userId));
        context.startActivity(intent);
    }

    /**
     * 懒加载：首次触发时加载数据
     */
    @Override
    public void startLoadData() {
        // Runs initData only on the first call; bLazy stays false afterwards, so later calls do
        // nothing.
        if (bLazy) {
            bLazy = false;
            initData();
        }
    }

    @Override
    public void loadData(boolean pullToRefersh) {
        // Skips the request while one is in flight or while lazy loading has not yet been
        // triggered.
        if (!isLoadingData && !bLazy) {
            isLoadingData = true;
            getPresenter().loadSimpleInfo(false);
        }
    }

    /**
     * 登录状态变化后刷新数据
     */
    public void updateData(LoginStatus loginStatus) {
        // The flag is cleared first so that initData's loadData is not blocked by a request from
        // before the login change. On login, the login flag is set and the VIP status is fetched.
        isLoadingData = false;
        initData();
        if (loginStatus.bLogin) {
            LoginUtils.getInstance().setLogin(true);
            getVip();
        }
    }


    /**
     * 直接跳转服务
     */
    private void directJumpToService(String linkUrl) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("showloading", true);
        intent.putExtra("SonicSession", false);
        intent.putExtra("hideToolBar", true);
        intent.putExtra("webUrl", linkUrl);
        startActivity(intent);
    }

    @Override
    public void loadServiceMenu(List<ServiceMenuBean> serviceMenuBeanList) {
        // A null or empty list keeps the previous list and leaves the image as it was; otherwise
        // the first entry's icon is drawn with corners rounded by 6 dp.
        if (serviceMenuBeanList != null && serviceMenuBeanList.size() > 0) {
            mServiceMenuBeanList = serviceMenuBeanList;
            mActivityImg.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(mServiceMenuBeanList.get(0).getIcon_url())
                    .dontAnimate()
                    .bitmapTransform(new RoundedCornersTransformation(mContext, ScreenUtils.dip2px
                            (mContext, 6), 0))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.mipmap.whole_defect_picture)
                    .error(R.mipmap.whole_defect_picture)
                    .into(mActivityImg);
        }
    }

    @Override
    public void onGetVipSuccess(VipBean vipBean) {
        // A VIP gets is_vip 1 and their grade saved; a non-VIP gets 0 and any stored grade is left
        // as it was. The event is posted either way, so refreshVip redraws the header.
        if (vipBean.isIsVIP()) {
            PreferencesUtils.putInt(mContext, "is_vip", 1);
            PreferencesUtils.putInt(mContext, "vip_grade", vipBean.getGrade());
        } else {
            PreferencesUtils.putInt(mContext, "is_vip", 0);
        }

        EventBus.getDefault().post(new GetVipEvent());
    }

    @Override
    public void onGetVipFailed(boolean isNetErr) {
        // Only network failures show a toast; other failures are silent.
        if (isNetErr) {
            ToastDialog.show(mContext, R.string.net_err_get_vip);
        }
    }

    @Override
    public void onGetVipPreSuccess(VipPerBean vipPerBean) {
        // Saves the VIP privileges in the shared UserVipMessage instance.
        UserVipMessage.getInstance().setVipPerBean(vipPerBean);
    }

    @Override
    public void onGetVipPreFailed(boolean isNetErr) {
        if (isNetErr) {
            ToastDialog.show(mContext, R.string.net_err_get_vip);
        }
    }

    public void personalInfo() {
        // Reloads through initData, under the same lazy and in-flight rules.
        initData();
    }

    private boolean isLogin() {
        return BaseApplication.isLogin();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume re-requests the menu and, when logged in, the profile, subject to
        // isLoadingData.
        initData();
    }

    /**
     * 重置加载状态，允许再次执行loadData()
     */
    public void refreshData() {
        // Only clears the flag; no load starts until loadData is called.
        isLoadingData = false;
    }

    public void showMessageNum(int unReadNum) {
        if (mBadgeViewNews != null) {
            if (unReadNum > 0) {
                // Positive counts are formatted by FormatBadgeNumberUtils; zero or a negative
                // count clears the badge.
                mBadgeViewNews.setBadgeCount(FormatBadgeNumberUtils.formatBadgeNumber(unReadNum));
            } else {
                mBadgeViewNews.setBadgeCount(0);
            }

        }
    }

    public void showQuestionNum(int unReadNum) {
        if (mBadgeViewQuestion != null) {
            if (unReadNum > 0) {
                mBadgeViewQuestion.setBadgeCount(FormatBadgeNumberUtils.formatBadgeNumber(unReadNum));
            } else {
                mBadgeViewQuestion.setBadgeCount(0);
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Checking first means a view that never registered is not unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshService(RefreshServiceEvent refreshServiceEvent) {
        // Any RefreshServiceEvent re-requests the "me" menu, which replaces the list and the
        // activity icon when it arrives.
        getPresenter().loadMenu("me", PackageUtils.getAppVersionName(mContext));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVip(GetVipEvent getVipEvent) {
        // A stored -1 leaves the header untouched. 1 switches to the VIP background and white edit
        // icon and fetches VIP privileges; any other value restores the regular look.
        if (PreferencesUtils.getInt(mContext, "is_vip") == -1) {
            return;
        }
        if (PreferencesUtils.getInt(mContext, "is_vip") == 1) {
            mUserRl.setBackgroundResource(R.mipmap.me_bg_vip_pic);
            mBuyVipImg.setVisibility(View.GONE);
            mTvIsVip.setVisibility(View.VISIBLE);
            mEditInfoImg.setImageResource(R.mipmap.com_icon_change_white_40);
            // Integer.valueOf needs the numeric userType that setData stored; a missing or
            // non-numeric value throws.
            getPresenter().getVipPre(Integer.valueOf(PreferencesUtils.getString(mContext, "userType")));
        } else {
            mUserRl.setBackgroundResource(R.mipmap.me_bg_pic);
            mEditInfoImg.setImageResource(R.mipmap.com_icon_change_gray_40);
            mBuyVipImg.setVisibility(View.VISIBLE);
            mTvIsVip.setVisibility(View.GONE);
        }
    }

    public void getVip() {
        // Both conditions must hold, so no VIP request is sent before setData has stored a
        // userType.
        if (LoginUtils.getInstance().isLogin() && !TextUtils.isEmpty(PreferencesUtils.getString(mContext, "userType"))) {
            getPresenter().getVip(Integer.valueOf(PreferencesUtils.getString(mContext, "userType")));
        }
    }

    private void showPerfectInfoDialog() {
        new AlertFragmentDialog.Builder(getActivity())
                .setContentViewId(R.layout.alert_perfect_info)
                .setContent(getString(R.string.perfect_info_content))
                .setCancel(true)
                .setLeftBtnText(ResourceUtils.getStringResource(getActivity(), R.string.cancel))
                .setRightBtnText(ResourceUtils.getStringResource(getActivity(), R.string.to_be_write))
                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        Intent intent = new Intent(mContext, PerfectInformationActivity.class);
                        startActivity(intent);
                    }
                }).build();
    }

    private void showBuyVipDialog(ServiceMenuBean serviceMenuBean) {
        // Rebuilt on every call; only the menu entry named "升学课程" adds the origin query to the VIP
        // page path.
        suffix = "/profile/vip";
        if (serviceMenuBean.getName().equals("升学课程")) {
            suffix += "?origin=查看专属升学课程";
        }
        new GoBuyVipDialog.Builder(getActivity())
                .setCancel(false)
                .setRightCallBack(new GoBuyVipDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        MallJumpUtils.jumpToMall(mContext, suffix);
                    }
                }).build();
    }

    public void updateStatusBar() {
        // Before initView sets hasShowTitle, the last branch is used; after it, the MIUI version
        // check picks which StatusBarUtil call sets the colour.
        if (hasShowTitle) {
            if (!PhoneInfoUtils.isLargerMiUiVersion8()) {
                StatusBarUtil.initStatusBar(getActivity(), getResources().getColor(R.color.color_status_bar), false);
            } else {
                StatusBarUtil.setStatusBarColor(getActivity(), getResources().getColor(R.color.color_status_bar));
            }
        } else {
            StatusBarUtil.initStatusBar(getActivity(), 0, true);
        }
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets any Throwable leave as if it were unchecked; the method always
        // throws, so its return type exists only to allow "throw rethrow(e)" at the call sites.
        throw (T) thrown;
    }

    /**
     * state: fragment, view, join point.
     */
    private static class OnClickClosure extends AroundClosure {
        OnClickClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            // run ignores args and reads the fragment, view and join point from state by position,
            // so their order must match the array built in onClick; it returns null because the
            // body returns nothing.
            Object[] state = this.state;
            ((UserCenterFragment) state[0]).onClick_aroundBody0((View) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    /**
     * state: fragment, join point.
     */
    private static class JumpToVipActivationClosure extends AroundClosure {
        JumpToVipActivationClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            // State position 0 is the fragment and 1 the join point, matching the array built in
            // jumpToVipActivation.
            Object[] state = this.state;
            ((UserCenterFragment) state[0]).jumpToVipActivation_aroundBody2((JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * state: fragment, phone number, join point.
     */
    private static class CallPhoneClosure extends AroundClosure {
        CallPhoneClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            // Reads the fragment, phone number and join point in the order callPhone stores them,
            // then dials.
            Object[] state = this.state;
            ((UserCenterFragment) state[0]).callPhone_aroundBody4((String) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

}
