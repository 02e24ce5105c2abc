/*
 * Evaluation home screen in MVP style. The activity acts as the view and creates its own
 * presenter. It supplies its layout id, and in initView it sets a fixed toolbar title and makes
 * the toolbar's left image close the screen.
 */
package com.sx985.am.careerevaluate;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sx985.am.R;
import com.sx985.am.careerevaluate.presenter.CareerEvaluateHomePresenter;
import com.sx985.am.careerevaluate.view.CareerEvaluateHomeView;
import com.zenvevio.lib.common.base.BaseMvpActivity;

public class CareerEvaluateHomePageActivity extends BaseMvpActivity<CareerEvaluateHomeView, CareerEvaluateHomePresenter> implements CareerEvaluateHomeView {

    @BindView(R.id.new_toolbar_title)
    TextView mTitleText;
    @BindView(R.id.new_toolbar_left)
    ImageView mBackImg;

    @NonNull
    @Override
    public CareerEvaluateHomePresenter createPresenter() {
        return new CareerEvaluateHomePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_career_evaluate_home;
    }

    @Override
    public void initView() {
        mTitleText.setText("生涯测评");
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this activity without opening any other screen.
                finish();
            }
        });
    }
}
