/*
 * Shows a university's introduction and admission rules as preview texts, each opening a full-text
 * screen when tapped, and shows or hides a video row depending on whether a video is present.
 * initView reads the academy code and school name from the argument bundle. initData then sends
 * the code with the current user's id to the presenter, whose result arrives in setData. setData
 * marks rows with no content as not clickable and gives them placeholder text. processClick passes
 * the text currently shown to the detail screen.
 */
package com.sx985.am.homeUniversity.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sx985.am.R;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.sx985.am.homeUniversity.activity.UniSimpleIntroActivity;
import com.sx985.am.homeUniversity.bean.UniSimpleIntroBean;
import com.sx985.am.homeUniversity.contract.UniSimpleIntroView;
import com.sx985.am.homeUniversity.presenter.UniSimpleIntroPresenter;
import com.zenvevio.lib.common.base.BaseMvpLceFragment;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;

import java.util.HashMap;

public class UniSimpleIntroFragment extends BaseMvpLceFragment<SwipeRefreshLayout, UniSimpleIntroBean, UniSimpleIntroView, UniSimpleIntroPresenter> implements UniSimpleIntroView {
    @BindView(R.id.contentView)
    LinearLayout mLinearLayout;

    @BindView(R.id.uni_intro_text)
    TextView mIntroTv;

    @BindView(R.id.uni_regulation_text)
    TextView mRegulationTv;

    @BindView(R.id.more_intro)
    ImageView mMoreIntroImg;

    @BindView(R.id.more_regulation)
    ImageView mMoreRegulationImg;

    @BindView(R.id.more_dynamic)
    ImageView mMoreDynamicImg;

    @BindView(R.id.rl_regulation)
    RelativeLayout mRegRlayout;

    @BindView(R.id.rl_image)
    RelativeLayout mVideoRlayout;

    @BindView(R.id.rl_dynamic)
    RelativeLayout mDynamicRlayout;

    @BindView(R.id.rl_uni_intro)
    RelativeLayout mIntroRlayout;

    /**
     * Set in initView and read by initData and processClick, so initView must run before either.
     */
    private String academyCode;
    private String schoolName;


    public static UniSimpleIntroFragment newInstance(String code, String uniName) {
        Bundle bundle = new Bundle();
        bundle.putString("academyCode", code);
        bundle.putString("schoolName", uniName);
        UniSimpleIntroFragment fragment = new UniSimpleIntroFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public UniSimpleIntroPresenter createPresenter() {
        return new UniSimpleIntroPresenter();
    }

    @Override
    public void setData(UniSimpleIntroBean data) {
        // A non-empty introduction is shown, and both the text and its row are made clickable. An
        // empty or null one gets placeholder text, its arrow is hidden and both views are marked
        // not clickable.
        if (!TextUtils.isEmpty(data.getIntroduction())) {
            mIntroTv.setText(data.getIntroduction());
            mIntroTv.setClickable(true);
            mIntroRlayout.setClickable(true);
        } else {
            mIntroTv.setClickable(false);
            mIntroRlayout.setClickable(false);
            mMoreIntroImg.setVisibility(View.GONE);
            mIntroTv.setText("暂无数据");

        }
        // The catalog text gets the same treatment in the regulation row.
        if (!TextUtils.isEmpty(data.getCatalog())) {
            mRegulationTv.setText(data.getCatalog());
            mRegulationTv.setClickable(true);
            mRegRlayout.setClickable(true);
        } else {
            mRegulationTv.setClickable(false);
            mRegRlayout.setClickable(false);
            mRegulationTv.setText("暂无数据");
            mMoreRegulationImg.setVisibility(View.GONE);

        }

        // The video value is only tested for presence; this method uses it only to show or hide
        // the video row and its arrow.
        if (!TextUtils.isEmpty(data.getVideo())) {
            mVideoRlayout.setVisibility(View.VISIBLE);
            mMoreDynamicImg.setVisibility(View.VISIBLE);
        } else {
            mVideoRlayout.setVisibility(View.GONE);
            mMoreDynamicImg.setVisibility(View.GONE);
        }

    }

    @Override
    public void loadData(boolean pullToRefresh) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_university_intro;
    }

    @Override
    public void initView() {
        // Defaults to -1 for the code and to an empty name when the keys are absent.
        academyCode = getArguments().getString("academyCode", "-1");
        schoolName = getArguments().getString("schoolName", "");
    }

    @Override
    public void initListener() {
        mIntroRlayout.setOnClickListener(this);
        mDynamicRlayout.setOnClickListener(this);
        mRegRlayout.setOnClickListener(this);
        mIntroTv.setOnClickListener(this);
        mRegulationTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        HashMap<String, Object> mMap = new HashMap<>();
        // The result of getUserInfo is dereferenced directly, so a stored user must exist before
        // this runs.
        mMap.put("fromUser", DataBaseManager.getInstance().getUserInfo().getUserId());
        mMap.put("academyCode", academyCode);
        getPresenter().getUniProfile(mMap);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            // The dynamic row has a click listener but no action.
            case R.id.rl_dynamic:
                break;
            case R.id.rl_uni_intro:
            // Row and text open the same screen with whatever text setData displayed, so for an
            // empty introduction it would be the placeholder.
            case R.id.uni_intro_text:
                Bundle bundle = new Bundle();
                bundle.putString("schoolName", schoolName);
                bundle.putString("schoolIntro", mIntroTv.getText().toString());
                go2Next(UniSimpleIntroActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle));
                break;
            case R.id.rl_regulation:
            case R.id.uni_regulation_text:
                // The regulation text travels under the same schoolIntro key, so one activity
                // shows both kinds of text.
                Bundle bundle1 = new Bundle();
                bundle1.putString("schoolName", schoolName);
                bundle1.putString("schoolIntro", mRegulationTv.getText().toString());
                go2Next(UniSimpleIntroActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle1));
                break;
        }
    }
}
