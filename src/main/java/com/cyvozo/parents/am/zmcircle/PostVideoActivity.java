/*
 * Drives a hold-to-record video button. A single-finger press in preview state arms a 500 ms
 * long-press runnable, which sends a Handler message that starts a countdown timer and a looping
 * pulse animation. Lifting the finger goes through handlerState, which either toasts a too-short
 * press, drops a pending start, or stops recording. The shared state field gates every transition.
 * After each stop the timer is rebuilt for only the remaining time, so later presses add up to one
 * 20-second budget. The isCancel flag stops the two scale animators from restarting each other
 * once recording ends.
 */
package com.cyvozo.parents.am.zmcircle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.parents.am.zmcircle.presenter.PostVideoPresenter;
import com.cyvozo.parents.am.zmcircle.view.IPostVideoView;
import com.cyvozo.parents.am.zmcircle.widget.RecordProgressView;
import com.zenvevio.lib.common.base.BaseMvpActivity;

public class PostVideoActivity extends BaseMvpActivity<IPostVideoView, PostVideoPresenter> implements IPostVideoView {

    @BindView(R2.id.recordProgressView)
    RecordProgressView recordProgressView;
    @BindView(R2.id.imageViewRecord)
    ImageView imageViewRecord;
    @BindView(R2.id.imageViewRecordBg)
    ImageView imageViewRecordBg;
    @BindView(R2.id.textViewRecordTime)
    TextView textViewRecordTime;
    @BindView(R2.id.imageViewFlash)
    ImageView imageViewFlash;
    @BindView(R2.id.imageViewTurn)
    ImageView imageViewTurn;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.imageViewRecordDelete)
    ImageView imageViewRecordDelete;
    @BindView(R2.id.imageViewRecordFinish)
    ImageView imageViewRecordFinish;
    @BindView(R2.id.relativeLayoutRecord)
    RelativeLayout relativeLayoutRecord;
    @BindView(R2.id.relativeLayoutBottom)
    RelativeLayout relativeLayoutBottom;
    @BindView(R2.id.imageView)
    ImageView imageView;


    /**
     * Current step of the press/record cycle, one of the STATE_ constants. It starts as
     * STATE_PREVIEW in initData and is read by the touch listener and handlerState.
     */
    private int state;

    private static final int STATE_PREVIEW = 1;// 预览状态
    private static final int STATE_RECORD_TOO_SHORT = 2;// 录制时间太短
    private static final int STATE_LONG_PRESSED = 3;// 长按已触发，等待开始录制
    private static final int STATE_RECORDING = 4;// 录制状态
    private static final int STATE_PREVIEW_FINISH = 5;// 视频预览结束

    /**
     * Pair of scale animators that restart each other to pulse imageViewRecord. Both are created
     * together in startAnimation, so they are null until the first recording starts.
     */
    private ObjectAnimator enlargeScale;
    private ObjectAnimator narrowScale;

    /**
     * Sweep angle of the circular progress view in degrees, from 0 to 360.
     */
    private float mCurrentProgress = 0;
    private int mMaxDuration;//录制总时间
    private int mMinDuration;//最小录制时间
    private LongPressRunnable longPressRunnable;
    private RecordCountDownTimer timer;
    /**
     * Cumulative across presses, because each resumed timer counts down only the remainder (see
     * updateProgress).
     */
    private int mCurrentRecordedTime;//已经录制的时间
    private boolean isCancel;//录制中途是否取消录制


    @Override
    @NonNull
    public PostVideoPresenter createPresenter() {
        return new PostVideoPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zmcircle_post_video;
    }

    @Override
    public void initView() {


    }

    @Override
    public void initListener() {
        relativeLayoutRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:// 手指按下的时候，开始录像
                        // 单点触摸且处于预览状态时才处理
                        if (event.getPointerCount() <= 1 && state == STATE_PREVIEW) {
                            // Marks the press as too short until the runnable fires 500 ms later,
                            // so a release before then hits the too-short case in handlerState.
                            state = STATE_RECORD_TOO_SHORT;

                            imageViewRecord.postDelayed(longPressRunnable, 500);
                        }
                        break;

                    // Cancel is handled like a release, so a gesture taken over by a parent view
                    // still stops recording.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: // 手指抬起的时候，停止录像
                        // 处理手指抬起时，需要停止录像的情况
                        handlerState();//处理录制状态
                        break;
                }
                // Consuming ACTION_DOWN is what lets this view receive the later UP or CANCEL
                // events.
                return true;
            }
        });
    }

    @Override
    public void initData() {
        mCurrentProgress = 0;
        longPressRunnable = new LongPressRunnable();
        state = STATE_PREVIEW;


        mMaxDuration = 20 * 1000;
        mMinDuration = 2 * 1000;
        // Tick interval is 20000 / 360 = 55 ms in integer division, so the ring advances about one
        // degree per tick.
        timer = new RecordCountDownTimer(mMaxDuration, mMaxDuration / 360);

    }

    @Override
    public void processClick(View v) {

    }

    /**
     * 处理按压状态
     */
    private void handlerState() {
        // Removing the runnable first keeps a pending long press from firing after the finger has
        // lifted.
        imageViewRecord.removeCallbacks(longPressRunnable);
        switch (state) {
            case STATE_RECORD_TOO_SHORT://视频时间太短
                toast("录制时间过短");
                state = STATE_PREVIEW;
                break;
            case STATE_LONG_PRESSED:
                // The runnable already ran but message 1 may not be delivered yet; dropping it
                // keeps recording from starting after release.
                mHandler.removeMessages(1);
                state = STATE_PREVIEW;
                break;
            case STATE_RECORDING://录制中
                // Cancelling stops further ticks, so mCurrentRecordedTime keeps the value from the
                // last onTick.
                timer.cancel();
                recordEnd();
                break;
        }
    }

    /**
     * 视频录制结束
     */
    private void recordEnd() {
        if (mCurrentRecordedTime < mMinDuration) {
        }

        imageViewRecordDelete.setVisibility(View.VISIBLE);
        imageViewRecordFinish.setVisibility(View.VISIBLE);


        resetRecordAnim();
    }


    private void resetRecordAnim() {
        // Example: stopping after 5000 ms builds a new 15000 ms timer, so the next press continues
        // from 5000. Once 20000 is reached the state becomes STATE_PREVIEW_FINISH, and the touch
        // listener ignores further presses.
        if (mCurrentRecordedTime < mMaxDuration) {
            state = STATE_PREVIEW;
            timer = new RecordCountDownTimer(mMaxDuration - mCurrentRecordedTime, mMaxDuration / 360);
        } else {
            state = STATE_PREVIEW_FINISH;
        }

        // Must be set before cancelling, because ObjectAnimator.cancel also fires onAnimationEnd,
        // whose listeners would otherwise start the other animator.
        isCancel = true;
        enlargeScale.cancel();
        narrowScale.cancel();

        // Swaps the pulsing record icon for the static imageView, the reverse of what
        // startAnimation shows.
        imageViewRecord.setVisibility(View.GONE);
        imageViewRecordBg.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);

        isCancel = true;
    }

    /**
     * 录制倒计时
     */
    private class RecordCountDownTimer extends CountDownTimer {

        RecordCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            updateProgress(millisUntilFinished);


        }

        @Override
        public void onFinish() {

            //当recordProgressView旋转结束则结束录制
            imageViewRecord.setVisibility(View.VISIBLE);

            // Forcing zero remaining makes mCurrentRecordedTime equal mMaxDuration. The ring
            // fills, and resetRecordAnim picks STATE_PREVIEW_FINISH.
            updateProgress(0);
            recordEnd();
        }
    }


    /**
     * 开始录制动画
     */
    public void startRecordAnimation() {
        // Reached from mHandler's message 1, after the long-press runnable has run.
        state = STATE_RECORDING;

        imageViewRecordDelete.setVisibility(View.INVISIBLE);
        imageViewRecordFinish.setVisibility(View.INVISIBLE);

        this.timer.start();
        isCancel = false;
        startAnimation();
    }


    private void startAnimation() {
        imageViewRecord.setVisibility(View.VISIBLE);
        imageViewRecordBg.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
        // Enlarge runs 1.0 to 1.2 and narrow runs 1.2 to 0.8, each over 1000 ms, so the icon
        // pulses on a two-second cycle while recording.
        PropertyValuesHolder phX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.2f);
        PropertyValuesHolder phY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.2f);
        enlargeScale = ObjectAnimator.ofPropertyValuesHolder(imageViewRecord, phX, phY);
        enlargeScale.setDuration(1000);
        enlargeScale.setInterpolator(new LinearInterpolator());//使用线性运动值
        enlargeScale.start();
        PropertyValuesHolder narrowScalePhX = PropertyValuesHolder.ofFloat("scaleX", 1.2f, 0.8f);
        PropertyValuesHolder narrowScalePhY = PropertyValuesHolder.ofFloat("scaleY", 1.2f, 0.8f);
        narrowScale = ObjectAnimator.ofPropertyValuesHolder(imageViewRecord, narrowScalePhX, narrowScalePhY);
        narrowScale.setDuration(1000);
        narrowScale.setInterpolator(new LinearInterpolator());

        enlargeScale.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Each animator's end starts the other, forming the pulse loop until isCancel is
                // set.
                if (!isCancel) {
                    //录制中
                    imageViewRecordBg.setVisibility(View.INVISIBLE);
                    narrowScale.start();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        narrowScale.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!isCancel) {
                    enlargeScale.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);

            }
        });
    }

    /**
     * 更新进度，动画时间到了停止录制
     */
    private void updateProgress(long millisUntilFinished) {
        // Elapsed time is measured against the full budget, not the current timer's length, so a
        // resumed segment adds to earlier ones. With 12000 ms left, recorded is 8000 and the text
        // reads 8.0s.
        mCurrentRecordedTime = (int) (mMaxDuration - millisUntilFinished);

        textViewRecordTime.setText(mCurrentRecordedTime / 1000f + "s");

        // Same ratio in degrees: 12000 of 20000 left gives 360 - 216 = 144.
        mCurrentProgress = 360 - millisUntilFinished / (float) mMaxDuration * 360;

        recordProgressView.setProgress((int) mCurrentProgress);//圆形进度条更新进度
    }

    /**
     * 长按runnable
     */
    private class LongPressRunnable implements Runnable {
        @Override
        public void run() {
            // The state changes here, but recording starts only when the Handler delivers message
            // 1. handlerState covers that gap with removeMessages(1).
            state = STATE_LONG_PRESSED;

            Message message = Message.obtain();
            message.what = 1;
            mHandler.sendMessage(message);

        }
    }

    @Override
    protected void onDestroy() {
        // Set before cancelling so the animator end callbacks do not restart each other during
        // teardown.
        isCancel = true;
        if (timer != null) {
            timer.cancel();
        }
        // Checking only enlargeScale is enough because startAnimation assigns both animators
        // together.
        if (enlargeScale != null) {
            enlargeScale.cancel();
            narrowScale.cancel();
        }
        if (imageViewRecord != null) {
            imageViewRecord.removeCallbacks(longPressRunnable);
        }
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
        }
        if (mHandler != null) {
            // A null token clears every pending callback and message, including an undelivered
            // message 1.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    //用于延迟录制
    private Handler mHandler = new android.os.Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                startRecordAnimation();
            }
        }
    };
}
