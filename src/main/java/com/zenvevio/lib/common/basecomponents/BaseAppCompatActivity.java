package com.zenvevio.lib.common.basecomponents;

import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvevio.lib.common.R;
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent;
import com.zenvevio.lib.common.baseUtils.StringUtils;

/**
 * Plain base activity (no MVP). Subclasses that use @BindView set their content view before
 * calling super.onCreate, which binds the views. A non-empty getBurialTag reports the page to the
 * statistics in onResume and onPause.
 */
public class BaseAppCompatActivity extends AppCompatActivity {

    private Unbinder mUnbinder;

    public String getBurialTag() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnbinder = ButterKnife.bind(this);
    }

    /**
     * Colours the status bar with the app's status bar colour.
     */
    public void initStatus() {
        initStatus(getResources().getColor(R.color.color_status_bar));
    }

    public void initStatus(@ColorInt int color) {
        com.zenvevio.lib.common.baseUtils.StatusBarUtil.initStatusBar(this, color, true);
    }

    /** Opens the given screen with the extras in bundle. */
    public void openActivity(Class<?> cls, Bundle bundle) {
        android.content.Intent intent = new android.content.Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!StringUtils.isEmpty(getBurialTag())) {
            StatisticalBurialAgent.onActivityStart(this, getBurialTag(), true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!StringUtils.isEmpty(getBurialTag())) {
            StatisticalBurialAgent.onActivityEnd(this, getBurialTag(), true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
