package com.zenvevio.lib.wangyiyun.video;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenvevio.lib.wangyiyun.R;
import com.zenvevio.lib.wangyiyun.video.bean.FullScreenBean;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

/**
 * Controller bar of the course player, placed in the screen's layout and bound to the
 * {@link NEVideoFragment}'s VideoView through {@link NEVideoFragment#setController}. It has a
 * play/pause button, a seek bar with times, a danmaku (chat overlay) button, a full-screen button
 * and a message input. Showing and hiding are reported to the listeners, which animate the bar;
 * without a shown/hidden listener the bar sets its own visibility.
 */
public class NEMediaController extends FrameLayout {
    private static final int SHOW_TIMEOUT = 3000;
    private static final int SEEK_MAX = 1000;

    private VideoView mPlayer;
    private ImageView mPlayPause;
    private ImageView mDanmaku;
    private ImageView mFullScreen;
    private SeekBar mSeekBar;
    private TextView mCurrentTime;
    private TextView mEndTime;
    private TextView mTitle;
    private View mSendLayout;
    private EditText mSendInput;
    private View mSendButton;

    private boolean mShowing = true;
    private boolean mDragging;
    /** Whether playback is running (or was asked to run); false while paused, stopped or ended. */
    private boolean isPlay;
    private boolean isStopped = true;
    private boolean isLogin;
    /** Whether the chat messages are shown over the video; toggled by the danmaku button. */
    private boolean mShowMessage = true;
    private String mTitleText;

    private OnShownListener mShownListener;
    private OnHiddenListener mHiddenListener;
    private ControllerListener mControllerListener;
    private OnCompleteListener mCompleteListener;

    public NEMediaController(Context context) {
        this(context, null);
    }

    public NEMediaController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NEMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.ne_media_controller, this, true);
        mPlayPause = (ImageView) findViewById(R.id.ne_play_pause);
        mDanmaku = (ImageView) findViewById(R.id.ne_danmaku);
        mFullScreen = (ImageView) findViewById(R.id.ne_fullscreen);
        mSeekBar = (SeekBar) findViewById(R.id.ne_seekbar);
        mCurrentTime = (TextView) findViewById(R.id.ne_current_time);
        mEndTime = (TextView) findViewById(R.id.ne_end_time);
        mTitle = (TextView) findViewById(R.id.ne_title);
        mSendLayout = findViewById(R.id.ne_send_layout);
        mSendInput = (EditText) findViewById(R.id.ne_send_input);
        mSendButton = findViewById(R.id.ne_send_button);

        mPlayPause.setImageResource(android.R.drawable.ic_media_play);
        mPlayPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doPauseResume(mTitleText);
            }
        });
        mDanmaku.setSelected(mShowMessage);
        mDanmaku.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowMessage = !mShowMessage;
                mDanmaku.setSelected(mShowMessage);
                if (mControllerListener != null) {
                    mControllerListener.showMessage(mShowMessage);
                }
                show();
            }
        });
        mFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Portrait asks for landscape (0), landscape asks to go back to portrait (1).
                FullScreenBean fullScreenBean = new FullScreenBean();
                fullScreenBean.screenDir = getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
                EventBus.getDefault().post(fullScreenBean);
            }
        });
        mSeekBar.setMax(SEEK_MAX);
        mSeekBar.setOnSeekBarChangeListener(mSeekListener);
        mSendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = mSendInput.getText().toString().trim();
                if (msg.length() == 0) {
                    return;
                }
                if (mControllerListener != null) {
                    mControllerListener.senMessage(msg);
                }
                mSendInput.setText("");
                mSendLayout.setVisibility(GONE);
                show();
            }
        });
    }

    // ===================== called by NEVideoFragment =====================

    /** Binds the fragment's VideoView; null unbinds it. */
    public void setMediaPlayer(VideoView player) {
        mPlayer = player;
        updateProgress();
    }

    /** The fragment has started a new video. */
    void onPlayStarted() {
        isStopped = false;
        isPlay = true;
        updatePausePlay();
        if (mControllerListener != null) {
            mControllerListener.clickPlay(false);
        }
        show();
    }

    /** Playback reached the end of the video. */
    void onPlayCompleted() {
        isPlay = false;
        updatePausePlay();
        updateProgress();
        if (mControllerListener != null) {
            mControllerListener.clickPlay(true);
        }
        show();
        if (mCompleteListener != null) {
            mCompleteListener.onComplete();
        }
    }

    /** The player failed; the video counts as stopped. */
    void onPlayError() {
        isPlay = false;
        isStopped = true;
        updatePausePlay();
        if (mControllerListener != null) {
            mControllerListener.clickPlay(true);
        }
    }

    /** True after stopPlay() or an error, until a video is started again. */
    boolean isStopped() {
        return isStopped;
    }

    /** A tap on the video shows a hidden bar and hides a shown one. */
    void toggleShowing() {
        if (mShowing) {
            hide();
        } else {
            show();
        }
    }

    // ===================== used by the course screens =====================

    /**
     * Pauses running playback or resumes paused playback, and shows the given lesson title. Does
     * nothing to playback before a video is bound.
     */
    public void doPauseResume(String title) {
        mTitleText = title;
        if (mTitle != null) {
            mTitle.setText(title);
        }
        if (mPlayer == null || isStopped) {
            return;
        }
        if (isPlay) {
            mPlayer.pause();
            isPlay = false;
        } else {
            mPlayer.start();
            isPlay = true;
        }
        updatePausePlay();
        if (mControllerListener != null) {
            mControllerListener.clickPlay(!isPlay);
        }
        show();
    }

    /** Stops the current video (before another lesson is played). */
    public void stopPlay() {
        if (mPlayer != null) {
            mPlayer.stopPlayback();
        }
        isPlay = false;
        isStopped = true;
        updatePausePlay();
        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);
        mCurrentTime.setText(stringForTime(0));
        mEndTime.setText(stringForTime(0));
    }

    public boolean getIsPlay() {
        return isPlay;
    }

    /** Shows the play/pause button. */
    public void setPlayShow() {
        mPlayPause.setVisibility(VISIBLE);
    }

    /** Shows or hides the danmaku button. */
    public void setDBShow(boolean show) {
        mDanmaku.setVisibility(show ? VISIBLE : GONE);
    }

    /** Only a logged-in user gets the message input. */
    public void setLoginStatus(boolean login) {
        isLogin = login;
        if (!login) {
            mSendLayout.setVisibility(GONE);
        }
    }

    /** Opens (or closes again) the message input, for a logged-in user. */
    public void sendVisible() {
        if (!isLogin) {
            return;
        }
        mSendLayout.setVisibility(mSendLayout.getVisibility() == VISIBLE ? GONE : VISIBLE);
        show();
    }

    public void setOnShownListener(OnShownListener listener) {
        mShownListener = listener;
    }

    public void setOnHiddenListener(OnHiddenListener listener) {
        mHiddenListener = listener;
    }

    public void setSendMessageListener(ControllerListener listener) {
        mControllerListener = listener;
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        mCompleteListener = listener;
    }

    // ===================== showing and hiding =====================

    public boolean isShowing() {
        return mShowing;
    }

    /** Shows the bar and hides it again after a few seconds while the video plays. */
    public void show() {
        if (!mShowing) {
            mShowing = true;
            if (mShownListener != null) {
                mShownListener.onShown();
            } else {
                setVisibility(VISIBLE);
            }
        }
        updateProgress();
        removeCallbacks(mShowProgress);
        post(mShowProgress);
        removeCallbacks(mFadeOut);
        postDelayed(mFadeOut, SHOW_TIMEOUT);
    }

    public void hide() {
        removeCallbacks(mFadeOut);
        removeCallbacks(mShowProgress);
        if (mShowing) {
            mShowing = false;
            mSendLayout.setVisibility(GONE);
            if (mHiddenListener != null) {
                mHiddenListener.onHidden();
            } else {
                setVisibility(GONE);
            }
        }
    }

    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            // The bar stays while paused, while seeking and while a message is being typed; each of
            // those ends with show(), which starts the timeout again.
            if (isPlay && !mDragging && mSendLayout.getVisibility() != VISIBLE) {
                hide();
            }
        }
    };

    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            int pos = updateProgress();
            if (!mDragging && mShowing && isPlay) {
                postDelayed(mShowProgress, 1000 - (pos % 1000));
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mFadeOut);
        removeCallbacks(mShowProgress);
    }

    private void updatePausePlay() {
        mPlayPause.setImageResource(isPlay ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private int updateProgress() {
        if (mPlayer == null || mDragging || isStopped) {
            return 0;
        }
        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        if (duration > 0) {
            mSeekBar.setProgress((int) (SEEK_MAX * (long) position / duration));
            mEndTime.setText(stringForTime(duration));
        }
        mSeekBar.setSecondaryProgress(mPlayer.getBufferPercentage() * SEEK_MAX / 100);
        mCurrentTime.setText(stringForTime(position));
        return position;
    }

    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            show();
            mDragging = true;
            removeCallbacks(mShowProgress);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (!fromUser || mPlayer == null || isStopped) {
                return;
            }
            long newPosition = (long) mPlayer.getDuration() * progress / SEEK_MAX;
            mPlayer.seekTo((int) newPosition);
            mCurrentTime.setText(stringForTime((int) newPosition));
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            mDragging = false;
            show();
        }
    };

    private static String stringForTime(int timeMs) {
        int totalSeconds = Math.max(timeMs, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    // ===================== listeners =====================

    public interface OnShownListener {
        void onShown();
    }

    public interface OnHiddenListener {
        void onHidden();
    }

    /**
     * Events of the bar for the screen: a message typed in the input, the danmaku switch, and the
     * play state (clickPlay(true): paused or ended, the screen's own play button should show).
     */
    public interface ControllerListener {
        void senMessage(String msg);

        void showMessage(boolean bShow);

        void clickPlay(boolean bShow);
    }

    public interface OnCompleteListener {
        void onComplete();
    }
}
