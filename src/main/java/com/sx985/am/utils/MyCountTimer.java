/*
 * A countdown for a verification-code button: while it runs, the text view is disabled and shows
 * the seconds left, and when it ends the view is enabled again and shows its request label.
 */
package com.sx985.am.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class MyCountTimer extends CountDownTimer {
    private TextView mTargetView;

    public MyCountTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTargetView = textView;
    }

    @Override
    public void onTick(long l) {
        if (mTargetView != null) {
            mTargetView.setClickable(false);
            mTargetView.setSelected(false);
            // l is the number of milliseconds left, so 59500 shows as 59 after integer division.
            mTargetView.setText("重新获取(" + l / 1000 + ")");
        }
    }

    @Override
    public void onFinish() {
        if (mTargetView != null) {
            mTargetView.setClickable(true);
            mTargetView.setSelected(true);
            mTargetView.setText("获取验证码");
            // Dropping the reference means any later onTick or onFinish call leaves the view
            // untouched.
            mTargetView = null;
        }
    }

}
