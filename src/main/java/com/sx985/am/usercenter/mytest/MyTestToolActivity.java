/*
 * Hosts the tools fragment under a toolbar whose left button closes the screen and whose right
 * button opens MyTestActivity. onCreate sets up the toolbar and places a HomeToolsFragment in the
 * container, and onClick handles the two toolbar buttons.
 */
package com.sx985.am.usercenter.mytest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.sx985.am.R;
import com.sx985.am.framework.BaseToolbarActivity;
import com.sx985.am.hometools.fragment.HomeToolsFragment;

public class MyTestToolActivity extends BaseToolbarActivity implements View.OnClickListener {


    private Fragment toolFragment;

    @Override
    public String getBurialTag() {
        return "my_tool";
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_test_tool;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (toolFragment == null) {
            toolFragment = new HomeToolsFragment();
        }
        setToolbarMidString(R.string.my_test_tool);
        setToolbarRightString(R.string.my_test);

        // After the activity is recreated, the fragment manager has already restored the fragment
        // into the container, so it is reused instead of a second one being added on top.
        Fragment existingFragment = fragmentManager.findFragmentById(R.id.test_tool_container);
        if (existingFragment == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Adds the fragment into the layout's container when none is there yet.
            fragmentTransaction.add(R.id.test_tool_container, toolFragment);
            fragmentTransaction.commit();
        } else {
            toolFragment = existingFragment;
        }
        setToolbarLeftOnClick(this);
        setToolbarRightOnClick(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left:
                finish();
                break;

            case R.id.toolbar_right:
                // Opens the test list screen; other view ids fall through with no action.
                Intent intent = new Intent(MyTestToolActivity.this, MyTestActivity.class);
                startActivity(intent);
                break;
        }

    }


}
