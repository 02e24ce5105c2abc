/*
 * Hosts two question tabs, an expert Q&A fragment and a school Q&A fragment, in a ViewPager driven
 * by a custom sliding tab layout, under a toolbar with a back button. When the activity is created
 * or receives a new intent carrying action "success", it shows a notice banner and hides it 3
 * seconds later through mHandler. On a new intent it also refreshes the expert fragment. onDestroy
 * clears any pending hide so it cannot run after the activity is gone.
 */
package com.sx985.am.homeexperts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sx985.am.R;
import com.sx985.am.commonview.CustomSlidingTabLayout;
import com.sx985.am.homeexperts.fragment.MyQuestionExpertsFragment;
import com.sx985.am.homeexperts.fragment.MyQuestionSchoolFragment;
import com.zenvevio.lib.common.basecomponents.BaseAppCompatActivity;

import java.util.ArrayList;

public class MyQuestionsActivityNew extends BaseAppCompatActivity implements View.OnClickListener {
    @BindView(R.id.ll_success_notice)
    LinearLayout llSuccessNotice;
    @BindView(R.id.tabLayout)
    CustomSlidingTabLayout mTabLayout;
    @BindView(com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_mid)
    TextView mToolbarMid;
    @BindView(com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left)
    ImageView mToolbarLeft;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private MyQuestionExpertsFragment mMyQuestionExpertsFragment;
    private MyQuestionSchoolFragment mMyQuestionSchoolFragment;
    /**
     * Fragments in tab order. Index 0 is the expert fragment and index 1 is the school fragment,
     * matching mTabTitles.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Tab titles, in the same order as mFragmentList.
     */
    private String[] mTabTitles={"专家问答","院校答疑"};
    /**
     * Runs the delayed banner hides, and onDestroy clears its callbacks.
     */
    private Handler mHandler = new Handler();
    /**
     * Launches the screen with no "action" extra, so the success banner stays hidden.
     */
    public static void start(Context context){
        Intent starter=new Intent(context,MyQuestionsActivityNew.class);
        context.startActivity(starter);
    }

    @Override
    public String getBurialTag() {
        return "click_my_questions";
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only a new intent whose "action" is "success" reacts. Any other intent is ignored.
        if(intent!=null&&intent.hasExtra("action")){
            String action = intent.getStringExtra("action");
            if(!TextUtils.isEmpty(action)&&action.equals("success")){
                // The fragment is created in onCreate and can still be null if a new intent
                // arrives first.
                if(mMyQuestionExpertsFragment != null){
                    mMyQuestionExpertsFragment.refreshData();
                }
                llSuccessNotice.setVisibility(View.VISIBLE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llSuccessNotice.setVisibility(View.GONE);
                    }
                },3000);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initListener and initFragmentTab read views from this layout, so it must be set before
        // they run.
        setContentView(R.layout.activity_my_question_new);
        super.onCreate(savedInstanceState);
        initStatus();
        initListener();
        initFragmentTab();
        if(getIntent()!=null&&getIntent().hasExtra("action")){
            String action = getIntent().getStringExtra("action");
            if(!TextUtils.isEmpty(action)&&action.equals("success")){
                llSuccessNotice.setVisibility(View.VISIBLE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llSuccessNotice.setVisibility(View.GONE);
                    }
                },3000);
            }
        }
    }

    private void initListener() {
        mToolbarMid.setText(R.string.my_questions);
        mToolbarLeft.setOnClickListener(this);
    }

    private void initFragmentTab() {
        mMyQuestionExpertsFragment = new MyQuestionExpertsFragment();
        mMyQuestionSchoolFragment = new MyQuestionSchoolFragment();
        mFragmentList.add(mMyQuestionExpertsFragment);
        mFragmentList.add(mMyQuestionSchoolFragment);
        // Pairs each title with its fragment and links the tab strip to the pager.
        mTabLayout.setViewPager(mViewPager, mTabTitles,this, mFragmentList);
        // A limit of 2 keeps the neighbouring page alive, so switching tabs does not recreate the
        // fragment.
        mViewPager.setOffscreenPageLimit(2);
        // Both callbacks are empty, so selecting or reselecting a tab does nothing beyond the page
        // switch.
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
    public void onClick(View v) {
        switch (v.getId()){
            // Only the toolbar back button is handled, and it closes the screen.
            case com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
