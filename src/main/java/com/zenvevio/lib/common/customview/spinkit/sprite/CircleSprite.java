/*
 * Draws a filled, anti-aliased circle centred in the bounds, sized to the shorter side, in the
 * sprite's colour.
 */
package com.zenvevio.lib.common.customview.spinkit.sprite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A filled circle centred in the bounds, in the sprite's colour and alpha.
 */
public abstract class CircleSprite extends Sprite {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    protected void drawSelf(Canvas canvas) {
        Rect bounds = getBounds();
        int color = getColor();
        // Scales the colour's own alpha by the sprite's alpha: 128 and 128 give 64.
        int alpha = (Color.alpha(color) * getAlpha()) / 255;
        paint.setColor(color);
        paint.setAlpha(alpha);
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
    }
}
