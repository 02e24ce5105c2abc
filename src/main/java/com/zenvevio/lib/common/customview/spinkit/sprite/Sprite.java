/*
 * Base for animated spinner drawables. start asks the subclass's getAnimation for an animator
 * once, listens to its updates and starts it. Each update calls invalidateSelf so the host
 * redraws, and draw scales the canvas about the bounds centre before drawSelf paints the shape.
 * stop ends and drops the animator and resets scale and alpha, so the next start builds a fresh
 * one.
 */
package com.zenvevio.lib.common.customview.spinkit.sprite;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.Property;

/**
 * An animated drawable: subclasses draw the shape in drawSelf and describe the motion in
 * getAnimation, which animates the scale and alpha properties below.
 */
public abstract class Sprite extends Drawable implements ValueAnimator.AnimatorUpdateListener, Animatable {

    /**
     * These Property objects let key-frame animators drive scale and alpha through the getters and
     * setters below.
     */
    public static final Property<Sprite, Float> SCALE = new Property<Sprite, Float>(Float.class, "scale") {
        @Override
        public Float get(Sprite object) {
            return object.getScale();
        }

        @Override
        public void set(Sprite object, Float value) {
            object.setScale(value);
        }
    };

    public static final Property<Sprite, Integer> ALPHA = new Property<Sprite, Integer>(Integer.class, "alpha") {
        @Override
        public Integer get(Sprite object) {
            return object.getAlpha();
        }

        @Override
        public void set(Sprite object, Integer value) {
            object.setAlpha(value);
        }
    };

    /**
     * Defaults draw at full size and fully opaque.
     */
    private float scale = 1f;
    private int alpha = 255;
    private int color = 0xFFFFFFFF;
    private ValueAnimator animator;

    public abstract ValueAnimator getAnimation();

    protected abstract void drawSelf(Canvas canvas);

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        // Does not invalidate; while animating, redraws come from onAnimationUpdate.
        this.alpha = alpha;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // save and restoreToCount confine the scale to this call. drawSelf works in unscaled
        // bounds but is drawn shrunk or enlarged about the centre: scale 0.5 on 100 px wide bounds
        // draws a 50 px wide shape.
        int save = canvas.save();
        canvas.scale(scale, scale, bounds.exactCenterX(), bounds.exactCenterY());
        drawSelf(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public void start() {
        // The animator is created once and cached. If getAnimation returns null, start does
        // nothing.
        if (animator == null) {
            animator = getAnimation();
            if (animator == null) {
                return;
            }
            animator.addUpdateListener(this);
        }
        // An animator that is already started is left alone, so calling start again does not
        // restart the cycle.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator != null) {
            // end can push final key-frame values into scale and alpha, so both are reset after
            // it.
            animator.end();
            animator.removeAllUpdateListeners();
            animator = null;
            scale = 1f;
            alpha = 255;
        }
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        invalidateSelf();
    }
}
