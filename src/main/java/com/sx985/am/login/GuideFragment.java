/*
 * Shows one page of the three-page guide, choosing its layout from the position argument. The page
 * at position 2 forwards a click anywhere on its root view to an OnStartAppListener that the
 * hosting screen sets.
 */
package com.sx985.am.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sx985.am.R;

public class GuideFragment extends Fragment {
    private View mContentView;


    public interface OnStartAppListener {
        void onStartClick();
    }

    private OnStartAppListener mOnStartAppListener;

    public void setOnStartAppListener(OnStartAppListener onStartAppListener) {
        mOnStartAppListener = onStartAppListener;
    }

    /**
     * Positions 0, 1 and 2 select a layout; any other value leaves mContentView null, so
     * onCreateView returns null and the page is empty.
     */
    public static GuideFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        GuideFragment fragment = new GuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private int mPosition;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPosition = getArguments().getInt("position");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached and returned again if the same fragment instance recreates
        // its view. Inflating with a null parent means no layout parameters are taken from the
        // container.
        if (mContentView == null) {
            if (mPosition == 0) {
                mContentView = inflater.inflate(R.layout.fragment_guide_1, null);
            } else if (mPosition == 1) {
                mContentView = inflater.inflate(R.layout.fragment_guide_2, null);
            } else if (mPosition == 2) {
                mContentView = inflater.inflate(R.layout.fragment_guide_3, null);
            }
        }
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Only the last page gets the click handler. The listener field is read at click time, so
        // it may be set before or after the view is created.
        if (mContentView != null && mPosition == 2) {
            mContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnStartAppListener != null) {
                        mOnStartAppListener.onStartClick();
                    }
                }
            });
        }

    }
}
