/*
 * Shows the common questions for one academy as plain text. initView reads the academy code and
 * wires the toolbar's back button. initData asks the presenter for the content, keyed by that
 * code. The presenter answers through onCommonAskLoad, while showProgress and hideProgress drive
 * the application-wide loading indicator.
 */
package com.sx985.am.homeUniversity.activity;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.homeUniversity.contract.UniCommonAskContract;
import com.sx985.am.homeUniversity.presenter.UniCommonAskPresenter;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.wangyiyun.R;

import java.util.HashMap;

/**
 * @describe 常见问题页面
 */
public class UniCommonAskActivity extends BaseMvpActivity<UniCommonAskContract.View, UniCommonAskPresenter> implements UniCommonAskContract.View {
    /**
     * R here is the imported com.zenvevio.lib.wangyiyun.R, so ids from the other two R classes are
     * fully qualified.
     */
    @BindView(R.id.tv_content)
    TextView mContentTv;
    @BindView(com.sx985.am.R.id.ll_empty_layout)
    View mEmptyView;
    @BindView(com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_title)
    TextView mTitleTv;
    @BindView(com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left)
    ImageView mToolbarLeft;
    /**
     * One map is reused for every request; paramMap overwrites its single key each time.
     */
    private HashMap<String, Object> mHashMap = new HashMap<>();
    private String academyCode;

    @Override
    public void showProgress() {
        Sx985MainApplication.loadingDefault(this);
    }

    @Override
    public void hideProgress() {
        Sx985MainApplication.hideLoading();
    }

    @Override
    public void onCommonAskLoad(String content) {
        // Null or empty content only reveals the empty view. The text view keeps whatever it held
        // before.
        if (TextUtils.isEmpty(content)) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mContentTv.setText(content);
        }

    }


    @NonNull
    @Override
    public UniCommonAskPresenter createPresenter() {
        return new UniCommonAskPresenter();
    }

    @Override
    public int getLayoutId() {
        return com.sx985.am.R.layout.activity_uni_common_ask;
    }

    @Override
    public void initView() {
        mTitleTv.setText(com.sx985.am.R.string.uni_common_ask);
        // intent is inherited from the base activity, not declared here.
        academyCode = intent.getStringExtra("academyCode");


        mToolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back2Pre();
            }
        });
    }

    @Override
    public void initData() {
        getPresenter().getCommonAsk(paramMap());
    }

    /**
     * The request reads academyCode, so it is null unless initView has run first, and a missing
     * extra leaves the key mapped to null.
     */
    private HashMap<String, Object> paramMap() {
        mHashMap.put("academyCode", academyCode);
        return mHashMap;
    }
}
