package com.zenvevio.lib.wangyiyun.video;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.zenvevio.lib.wangyiyun.R;

import java.util.ArrayList;

/**
 * Player fragment of the course screens: hosts an android.widget.VideoView and plays the first
 * address given to {@link #setVideoPath}. The screen's {@link NEMediaController} drives play,
 * pause and seeking; a tap on the video shows or hides it.
 */
public class NEVideoFragment extends Fragment {
    private static final String ARG_MEDIA_TYPE = "media_type";
    private static final String ARG_DECODE_TYPE = "decode_type";
    private static final String ARG_IS_LIVE = "is_live";

    private VideoView mVideoView;
    private NEMediaController mController;
    private ArrayList<String> mPaths;
    private String mCurrentPath;
    /** "videoondemand" or "livestream". */
    private String mMediaType;
    /** "software" or "hardware"; android.media.MediaPlayer picks its decoder itself. */
    private String mDecodeType;
    private int mVideoType;
    /** A live stream has no position to come back to. */
    private boolean mIsLive;
    private int mSavedPosition;

    /**
     * @param mediaType  "videoondemand" or "livestream"
     * @param decodeType "software" or "hardware"
     * @param isLive     true for a live stream
     */
    public static NEVideoFragment getInstance(String mediaType, String decodeType, boolean isLive) {
        NEVideoFragment fragment = new NEVideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MEDIA_TYPE, mediaType);
        args.putString(ARG_DECODE_TYPE, decodeType);
        args.putBoolean(ARG_IS_LIVE, isLive);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            if (mMediaType == null) {
                mMediaType = args.getString(ARG_MEDIA_TYPE);
            }
            mDecodeType = args.getString(ARG_DECODE_TYPE);
            mIsLive = args.getBoolean(ARG_IS_LIVE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ne_video_fragment, container, false);
        mVideoView = (VideoView) root.findViewById(R.id.ne_video_view);
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mController != null) {
                    mController.onPlayCompleted();
                }
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mController != null) {
                    mController.onPlayError();
                }
                // false: VideoView shows its own "cannot play" message.
                return false;
            }
        });
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.toggleShowing();
                }
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mController != null) {
            mController.setMediaPlayer(mVideoView);
        }
        openVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The surface (and with it the player) is released while the screen is away; the video
        // is prepared again at the position it had.
        if (!mIsLive && mSavedPosition > 0 && mVideoView != null) {
            mVideoView.seekTo(mSavedPosition);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mSavedPosition = mVideoView.getCurrentPosition();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mController != null) {
            mController.setMediaPlayer(null);
        }
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView = null;
        }
        mCurrentPath = null;
    }

    /** Plays the first address of the list (the selected lesson). */
    public void setVideoPath(ArrayList<String> paths) {
        mPaths = paths;
        openVideo();
    }

    /** Stores the video type (the course screens pass 3) and the media type. */
    public void setVideoType(int videoType, String mediaType) {
        mVideoType = videoType;
        mMediaType = mediaType;
    }

    public void setController(NEMediaController controller) {
        mController = controller;
        if (mController != null && mVideoView != null) {
            mController.setMediaPlayer(mVideoView);
        }
    }

    /** Turns the screen to the given ActivityInfo orientation (1: portrait). */
    public void setScreenRevolve(int orientation) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(orientation);
        }
    }

    private void openVideo() {
        if (mVideoView == null || mPaths == null || mPaths.isEmpty() || mPaths.get(0) == null) {
            return;
        }
        String path = mPaths.get(0);
        // The same lesson again keeps playing where it is, unless it was stopped.
        if (path.equals(mCurrentPath) && (mController == null || !mController.isStopped())) {
            return;
        }
        mCurrentPath = path;
        mSavedPosition = 0;
        mVideoView.setVideoPath(path);
        mVideoView.start();
        if (mController != null) {
            mController.onPlayStarted();
        }
    }
}
