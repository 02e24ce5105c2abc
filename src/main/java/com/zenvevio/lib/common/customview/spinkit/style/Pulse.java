/*
 * A circle sprite that grows from zero to full size while fading from fully opaque to transparent,
 * over a one-second cycle.
 */
package com.zenvevio.lib.common.customview.spinkit.style;

import android.animation.ValueAnimator;

import com.zenvevio.lib.common.customview.spinkit.animation.SpriteAnimatorBuilder;
import com.zenvevio.lib.common.customview.spinkit.sprite.CircleSprite;

public class Pulse extends CircleSprite
{
    @Override
    public ValueAnimator getAnimation()
    {
        // With only the keyframes 0 and 1, the scale, the alpha and the easing each interpolate
        // across the whole 1000 ms.
        float fractions[] = new float[]{0f, 1f};
        return new SpriteAnimatorBuilder(this).
                scale(fractions, 0f, 1f).
                alpha(fractions, 255, 0).
                duration(1000L).
                easeInOut(fractions).
                build();
    }

}
