/*
 * Shows the details of one major. It reads an academy code and a major code from the launching
 * intent and sends them to the presenter as request parameters. When the presenter reports
 * success, it fills a title and five content text views. Showing and hiding the loading indicator
 * go to the application-wide loading dialog, and the back image returns to the previous screen.
 * The request depends on initView having filled the parameter map before initData sends it.
 */
package com.sx985.am.homeUniversity.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sx985.am.R;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.homeUniversity.bean.UniProDetailBean;
import com.sx985.am.homeUniversity.contract.UniProDetailContract;
import com.sx985.am.homeUniversity.presenter.UniProDetailPresenter;
import com.zenvevio.lib.common.base.BaseMvpActivity;

import java.util.HashMap;

public class UniProDetailActivity extends BaseMvpActivity<UniProDetailContract.View, UniProDetailPresenter> implements UniProDetailContract.View {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_kskc_content)
    TextView mTvKskcContent;
    @BindView(R.id.tv_pymb_content)
    TextView mTvPymbContent;
    @BindView(R.id.tv_info_content)
    TextView mTvInfoContent;
    @BindView(R.id.tv_pyyq_content)
    TextView mTvPyyqContent;
    @BindView(R.id.tv_jyqj_content)
    TextView mTvJyqjContent;

    /**
     * Holds the request parameters, which initView fills once and initData passes unchanged to the
     * presenter.
     */
    private HashMap<String, Object> mHashMap = new HashMap<>();
    /**
     * initView replaces these defaults with intent extras, and getStringExtra returns null for any
     * extra that is absent.
     */
    private String academyCode="-1";
    private String majorName="";
    private String title="";

    @NonNull
    @Override
    public UniProDetailPresenter createPresenter() {
        return new UniProDetailPresenter();
    }

    @Override
    public void loadUniProDetailSuccess(UniProDetailBean uniProDetailBean) {
        // When the response has no major name, the title falls back to majorName, which holds the
        // majorCode extra. Each other field falls back to a fixed placeholder text when its value
        // is null or empty.
        mTvTitle.setText(TextUtils.isEmpty(uniProDetailBean.getMajorName()) ? majorName : uniProDetailBean.getMajorName());
        mTvKskcContent.setText(TextUtils.isEmpty(uniProDetailBean.getKskc()) ? "暂无数据" : uniProDetailBean.getKskc());
        mTvPymbContent.setText(TextUtils.isEmpty(uniProDetailBean.getPymb()) ? "暂无数据" : uniProDetailBean.getPymb());
        mTvInfoContent.setText(TextUtils.isEmpty(uniProDetailBean.getInformation()) ? "暂无数据" : uniProDetailBean.getInformation());
        mTvPyyqContent.setText(TextUtils.isEmpty(uniProDetailBean.getPyyq()) ? "暂无数据" : uniProDetailBean.getPyyq());
        mTvJyqjContent.setText(TextUtils.isEmpty(uniProDetailBean.getJyqj()) ? "暂无数据" : uniProDetailBean.getJyqj());
    }

    @Override
    public void showLoading() {
        Sx985MainApplication.loadingDefault(this);
    }

    @Override
    public void hideLoading() {
        Sx985MainApplication.hideLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields to this activity; they stay null until this call runs.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_unipro_detail;
    }

    @Override
    public void initView() {
        academyCode=getIntent().getStringExtra("academyCode");
        // majorName receives the majorCode extra, so the same value is sent as the majorCode
        // parameter and shown as the title fallback.
        majorName=getIntent().getStringExtra("majorCode");
        title=getIntent().getStringExtra("title");
        mHashMap.put("academyCode",academyCode);
        mHashMap.put("majorCode",majorName);
    }

    @Override
    public void initListener() {
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back2Pre();
            }
        });
    }

    @Override
    public void initData() {
        getPresenter().getUniProDetailData(mHashMap);
    }
}
