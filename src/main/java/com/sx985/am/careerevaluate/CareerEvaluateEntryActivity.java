/*
 * Entry screen that shows the evaluation layout under a fixed title. Tapping the start text opens
 * the evaluation home screen. The layout id and the title reach the base activity through the two
 * overrides.
 */
package com.sx985.am.careerevaluate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sx985.am.R;
import com.sx985.am.framework.SimpleBackActivity;

public class CareerEvaluateEntryActivity extends SimpleBackActivity {

    @BindView(R.id.start_evaluate_tv)
    TextView mStartEvaluateTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_career_evaluate;
    }

    @Override
    protected String getTitleText() {
        return "生涯测评";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before the listener is set. mStartEvaluateTv must already be bound by then, or
        // setOnClickListener throws NullPointerException.
        super.onCreate(savedInstanceState);

        mStartEvaluateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An explicit intent names the target screen and carries no extras, so the home
                // screen starts with no input from here.
                Intent intent = new Intent();
                intent.setClass(CareerEvaluateEntryActivity.this, CareerEvaluateHomePageActivity.class);
                startActivity(intent);
            }
        });
    }
}
