package com.sx985.am.framework;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sx985.am.R;

/**
 * Screen with a title bar holding only a back button (toolbar_left, finishes the screen) and a
 * title (toolbar_mid, from getTitleText). The layout comes from getLayoutId; onCreate sets it and
 * binds the ButterKnife views of the subclass as well.
 */
public abstract class SimpleBackActivity extends AppCompatActivity {

    @BindView(R.id.toolbar_mid)
    TextView mTitleTv;

    private Unbinder mUnbinder;

    public abstract int getLayoutId();

    /**
     * Title shown in the title bar.
     */
    protected abstract String getTitleText();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        mTitleTv.setText(getTitleText());
    }

    @OnClick(R.id.toolbar_left)
    void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
