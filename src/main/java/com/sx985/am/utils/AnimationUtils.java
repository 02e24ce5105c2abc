package com.sx985.am.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations that swap two views sitting in the same place: the visible one slides out and
 * is hidden, the hidden one is shown and slides in, both in the same direction.
 */
public class AnimationUtils {

    private static final long DURATION = 300;

    private AnimationUtils() {
    }

    /**
     * Moves the view toward the left: out to the left if it is visible, in from the right if not.
     */
    public static void rightToLeft(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            slideOut(view, -1f);
        } else {
            slideIn(view, 1f);
        }
    }

    /**
     * Moves the view toward the right: out to the right if it is visible, in from the left if not.
     */
    public static void leftToRight(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            slideOut(view, 1f);
        } else {
            slideIn(view, -1f);
        }
    }

    private static void slideOut(final View view, float toXDelta) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, toXDelta, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    private static void slideIn(View view, float fromXDelta) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromXDelta,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }
}
