package com.cyvozo.parents.am.zmcircle.circle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sx985.aspectaop.checklogin.CheckLoginAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import com.sx985.aspectaop.checklogin.ClickCheckLoginR2;
import com.cyvozo.parents.am.zmcircle.MySearchActivity;
import com.cyvozo.parents.am.zmcircle.PostActivity;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.circle.view.ITeachersCircleView;
import com.cyvozo.parents.am.zmcircle.extapi.ZmCircleApi;
import com.cyvozo.parents.am.zmcircle.model.BackTopMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.CheckCommunityMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.CheckCommunityMessageModel;
import com.cyvozo.parents.am.zmcircle.model.PostTopicDraftTeachersCircleMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.PostTopicFollowMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.PostTopicMessageEvent;
import com.cyvozo.parents.am.zmcircle.presenter.TeachersCirclePresenter;
import com.zenvevio.lib.common.base.BaseMvpFragment;
import com.zenvevio.lib.common.baseUtils.FormatBadgeNumberUtils;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeachersCircleFragment extends BaseMvpFragment<ITeachersCircleView, TeachersCirclePresenter> implements RadioGroup.OnCheckedChangeListener, ITeachersCircleView {
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TeachersCircleFragment.java", TeachersCircleFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "processClick", "com.cyvozo.parents.am.zmcircle.circle.fragment.TeachersCircleFragment", "android.view.View", "v", "", "void"), 124);
    }


    @BindView(R.id.textViewMessageCount)
    TextView textViewMessageCount;
    @BindView(R.id.viewCheckMessage)
    View viewCheckMessage;
    @BindView(R.id.rb_zm_new)
    RadioButton rbZmNew;
    @BindView(R.id.rb_zm_follow)
    RadioButton rbZmFollow;
    @BindView(R.id.tv_zm_unilib)
    TextView tvZmUnilib;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_notify)
    RelativeLayout mRlNotify;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_padding)
    View llPadding;
    @BindView(R.id.ll_post)
    LinearLayout llPost;

    private List<Fragment> fragments;
    private Fragment mFragment = null;
    private Fragment curFragment = null;
    private int statusBarHeight = 25;
    Unbinder unbinder;
    private CheckCommunityMessageModel checkCommunityMessageModel;
    @Override
    public String getBurialTag() {
        return "community_new";
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_zm_circle;
    }

    @Override
    public void initView() {
        //注册事件
        EventBus.getDefault().register(this);
        statusBarHeight = ScreenUtils.getStatusBarHeight(getActivity().getResources());
        ViewGroup.LayoutParams layoutParams = llPadding.getLayoutParams();
        layoutParams.height = statusBarHeight;
        llPadding.setLayoutParams(layoutParams);
    }

    @Override
    public void initListener() {
        llPost.setOnClickListener(this);
        toolbar.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        tvZmUnilib.setOnClickListener(this);
    }

    @Override
    public void initData() {
        fragments = new ArrayList<>();
        fragments.add(new ZmCircleNewFragment());
        fragments.add(new ZmCircleFollowFragment());
        rg.setOnCheckedChangeListener(this);
        rbZmNew.setChecked(true);
    }


    @Override
    @ClickCheckLoginR2(justLogin = false, value = "ll_post")
    public void processClick(View v) {
        // Woven: CheckLoginAspect decides whether processClick_aroundBody0 runs now, later or not.
        JoinPoint join = Factory.makeJP(ajc$tjp_0, this, this, v);
        try {
            CheckLoginAspect.aspectOf().before(join);
            CheckLoginAspect.aspectOf().clickR2CheckLogin(
                    new AjcClosure1(new Object[]{this, v, join}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            CheckLoginAspect.aspectOf().afterThrowing(th);
            throw ajc$rethrow(th);
        }
    }

    private void processClick_aroundBody0(View v) {
        if (v.getId() == R.id.toolbar) {
            EventBus.getDefault().post(new BackTopMessageEvent());
        }else if (v.getId() == R.id.iv_search) {
            StatisticalBurialAgent.onEvent(getActivity(), "community_search");
            gotoActivity(MySearchActivity.class, false);
        } else if (v.getId() == R.id.ll_post) {
            StatisticalBurialAgent.onEvent(getActivity(), "community_post");
            gotoActivity(PostActivity.class, false);
        } else if (v.getId() == R.id.tv_zm_unilib) {
        }

    }


    private void gotoActivity(final Class<? extends Activity> clazz, boolean needLogin) {
        getActivity().startActivity(new Intent(getActivity(), clazz));
    }


    @Override
    public TeachersCirclePresenter createPresenter() {
        return new TeachersCirclePresenter();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        float height = 0;
        TypedValue tv = new TypedValue();
        if (getActivity() != null && getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            height = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        int indicatorHeight = (int) ScreenUtils.dpToPx(getContext(), 2);
        Drawable lineDrawable = new ColorDrawable(Color.parseColor("#EF4C4F"));
        lineDrawable.setBounds(0, 0, (int) ScreenUtils.dpToPx(getContext(), 48), indicatorHeight);
        Paint.FontMetrics fontMetrics = rbZmNew.getPaint().getFontMetrics();
        float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
        int offsetY = (int) ((height - fontTotalHeight) / 2 - indicatorHeight);
        if (checkedId == R.id.rb_zm_new) {
            StatisticalBurialAgent.onEvent(getActivity(), "community_new");
            curFragment = fragments.get(0);
        } else if (checkedId == R.id.rb_zm_follow) {
            if (!ZmCircleApi.getInstance().isLogin()) {
                ZmCircleApi.getInstance().jumpToLogin();
                rbZmNew.setChecked(true);
                rbZmFollow.setChecked(false);
            } else {
                StatisticalBurialAgent.onEvent(getActivity(), "community_follow");
                curFragment = fragments.get(1);
            }
        }
        switchContent(curFragment);
    }

    public void switchContent(Fragment to) {
        if (to != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (mFragment == null) {
                mFragment = to;
            }

            getChildFragmentManager().executePendingTransactions();
            if (mFragment != to) {
                if (to.isAdded()) {
                    transaction.hide(mFragment).show(to).commit();  //接着显示另一个fragment
                } else {
                    transaction.hide(mFragment).add(R.id.frameLayoutContent, to).commit();
                }
                mFragment = to;
            } else {
                if (!to.isAdded()) {
                    transaction.add(R.id.frameLayoutContent, to).commit();
                }
            }

        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void checkCommunityMessage(CheckCommunityMessageEvent message) {
        checkCommunityMessageModel = message.getData();
        if (checkCommunityMessageModel != null && (checkCommunityMessageModel.getUnReadNotifyInform() == 1 || checkCommunityMessageModel.getUnReadNotifyReply() == 1)) {
            viewCheckMessage.setVisibility(View.VISIBLE);
            textViewMessageCount.setVisibility(View.VISIBLE);
            textViewMessageCount.setText(FormatBadgeNumberUtils.formatBadgeNumber(checkCommunityMessageModel.getUnReadNotifyNum()));
        } else {
            viewCheckMessage.setVisibility(View.GONE);
            textViewMessageCount.setVisibility(View.GONE);
        }
        EventBus.getDefault().removeStickyEvent(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void post(PostTopicFollowMessageEvent message) {
        if (message instanceof PostTopicFollowMessageEvent) {
            rbZmNew.setChecked(true);
            PostTopicMessageEvent event = new PostTopicMessageEvent(message.getMessage(), message.getPosition());
            EventBus.getDefault().post(event);
            EventBus.getDefault().removeAllStickyEvents();
        }
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void PostTopicDraftTeachersCircleMessageEvent(PostTopicDraftTeachersCircleMessageEvent message){
        rg.check(R.id.rb_zm_new);
        PostTopicMessageEvent event = new PostTopicMessageEvent(message.getMessage(),message.getPosition());
        EventBus.getDefault().post(event);
        EventBus.getDefault().removeStickyEvent(message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /** Runs processClick's body for CheckLoginAspect; state: this, the arguments, the join point. */
    static class AjcClosure1 extends AroundClosure {
        AjcClosure1(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            ((TeachersCircleFragment) state[0]).processClick_aroundBody0((View) state[1]);
            return null;
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException ajc$rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
