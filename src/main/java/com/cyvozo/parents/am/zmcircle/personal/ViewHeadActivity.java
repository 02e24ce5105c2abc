package com.cyvozo.parents.am.zmcircle.personal;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.personal.presenter.ViewHeadPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.glide.ImageLoader;

/**
 * 查看头像大图。The avatar URL comes in the "headUrl" extra; an empty or missing URL shows the
 * default head image. A tap anywhere or back closes the page without a transition, matching the
 * callers, which open it with overridePendingTransition(0, 0).
 */
public class ViewHeadActivity extends BaseMvpActivity<MvpView, ViewHeadPresenter> implements MvpView {

    @BindView(R.id.imageViewHead)
    ImageView imageViewHead;

    @NonNull
    @Override
    public ViewHeadPresenter createPresenter() {
        return new ViewHeadPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zmcircle_view_head;
    }

    @Override
    public void initView() {
        String headUrl = getIntent().getStringExtra("headUrl");
        if (StringUtils.isBlank(headUrl)) {
            imageViewHead.setImageResource(R.mipmap.default_head_image);
        } else {
            // fitCenter: the whole avatar is shown as large as the screen allows.
            ImageLoader.displayImageByUrl(this, headUrl, imageViewHead, R.mipmap.default_head_image, R.mipmap.default_head_image);
        }
    }

    @Override
    public void initListener() {
        imageViewHead.setOnClickListener(this);
        findViewById(android.R.id.content).setOnClickListener(this);
    }

    @Override
    public void processClick(View v) {
        back2Pre();
    }

    @Override
    public void back2Pre() {
        finish();
        overridePendingTransition(0, 0);
    }
}
