/*
 * Collects key-frame property holders for a Sprite and turns them into one infinitely repeating
 * ObjectAnimator. scale and alpha each add a holder that pairs fractions of the duration with
 * values, while duration and easeInOut set the timing. The calls chain in any order before build
 * combines everything. Calling scale or alpha again adds another holder rather than replacing the
 * earlier one.
 */
package com.zenvevio.lib.common.customview.spinkit.animation;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import com.zenvevio.lib.common.customview.spinkit.animation.interpolator.Ease;
import com.zenvevio.lib.common.customview.spinkit.sprite.Sprite;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a repeating key-frame animator for a sprite: each property gets its values at the given
 * fractions of the duration.
 */
public class SpriteAnimatorBuilder {

    private final Sprite sprite;
    private final List<PropertyValuesHolder> holders = new ArrayList<>();
    /**
     * Length of one cycle in ms when duration is not called.
     */
    private long duration = 2000L;
    /**
     * While null, build leaves the ObjectAnimator's own interpolator in place.
     */
    private TimeInterpolator interpolator;

    public SpriteAnimatorBuilder(Sprite sprite) {
        this.sprite = sprite;
    }

    public SpriteAnimatorBuilder scale(float[] fractions, float... scale) {
        // Entries past the shorter array are dropped: 3 fractions with 2 values give 2 keyframes.
        Keyframe[] keyframes = new Keyframe[Math.min(fractions.length, scale.length)];
        for (int i = 0; i < keyframes.length; i++) {
            keyframes[i] = Keyframe.ofFloat(fractions[i], scale[i]);
        }
        // Sprite.SCALE writes each frame's value through setScale on the target.
        holders.add(PropertyValuesHolder.ofKeyframe(Sprite.SCALE, keyframes));
        return this;
    }

    public SpriteAnimatorBuilder alpha(float[] fractions, int... alpha) {
        Keyframe[] keyframes = new Keyframe[Math.min(fractions.length, alpha.length)];
        for (int i = 0; i < keyframes.length; i++) {
            // Int keyframes match the Integer type of Sprite.ALPHA.
            keyframes[i] = Keyframe.ofInt(fractions[i], alpha[i]);
        }
        holders.add(PropertyValuesHolder.ofKeyframe(Sprite.ALPHA, keyframes));
        return this;
    }

    public SpriteAnimatorBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Eases in and out within each span between consecutive fractions.
     */
    public SpriteAnimatorBuilder easeInOut(final float... fractions) {
        final Interpolator ease = Ease.inOut();
        this.interpolator = new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                // With fewer than two fractions there are no spans, so the whole cycle eases once.
                if (fractions == null || fractions.length < 2) {
                    return ease.getInterpolation(input);
                }
                for (int i = 0; i < fractions.length - 1; i++) {
                    float start = fractions[i];
                    float end = fractions[i + 1];
                    // end > start skips empty or descending spans, which also keeps the division
                    // below from dividing by zero.
                    if (input >= start && input <= end && end > start) {
                        // Maps the input to 0..1 within its span, eases it, then maps it back into
                        // the span. With fractions 0, 0.5, 1 and input 0.25, local is 0.5, and the
                        // eased value is scaled back into 0..0.5.
                        float local = (input - start) / (end - start);
                        return start + ease.getInterpolation(local) * (end - start);
                    }
                }
                // Inputs outside every span pass through unchanged.
                return input;
            }
        };
        return this;
    }

    public ObjectAnimator build() {
        PropertyValuesHolder[] values = holders.toArray(new PropertyValuesHolder[holders.size()]);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(sprite, values);
        animator.setDuration(duration);
        // Loops until Sprite.stop ends the animator.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        return animator;
    }
}
