/*
 * Shows the About screen: it sets the toolbar title and a back button that closes the activity,
 * then writes the app's version name into the version TextView.
 */
package com.sx985.am.usercenter.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sx985.am.R;
import com.sx985.am.framework.BaseToolbarActivity;
import com.zenvevio.lib.common.baseUtils.PackageUtils;

/**
 * "关于我们": the title bar and the app's version name.
 */
public class AboutUsActivity extends BaseToolbarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public String getBurialTag() {
        // The fixed tag string returned to BaseToolbarActivity's getBurialTag hook for this
        // screen.
        return "click_my_about";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarMidString("关于我们");
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        setToolbarLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        // Prefixes the version name with "V"; a version name of 2.3.0 shows as "V2.3.0".
        tvVersion.setText("V" + PackageUtils.getAppVersionName(this));
    }
}
