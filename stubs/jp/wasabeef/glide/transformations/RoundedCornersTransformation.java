// Stand-in for glide-transformations (jp.wasabeef, not served by any registry here): only the
// members this project calls. A Glide 3 transformation that rounds the corners of the bitmap,
// leaving a transparent margin around it if one is given.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Only ALL, TOP_LEFT and TOP_RIGHT exist in this stub. The glide-transformations library's
     * CornerType also has bottom, side, "other" corner and diagonal variants, and its transform
     * draws each of them.
     */
    public enum CornerType {
        ALL, TOP_LEFT, TOP_RIGHT
    }

    private final int radius;
    private final int diameter;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(Context context, int radius, int margin) {
        this(context, radius, margin, CornerType.ALL);
    }

    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
        super(context);
        this.radius = radius;
        this.diameter = radius * 2;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        bitmap.setHasAlpha(true);
        bitmap.eraseColor(0);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float right = width - margin;
        float bottom = height - margin;
        switch (cornerType) {
            case TOP_LEFT:
                // A rounded square in the corner, with the rest of the picture drawn square.
                canvas.drawRoundRect(new RectF(margin, margin, margin + diameter, margin + diameter),
                        radius, radius, paint);
                canvas.drawRect(new RectF(margin, margin + radius, margin + radius, bottom), paint);
                canvas.drawRect(new RectF(margin + radius, margin, right, bottom), paint);
                break;
            case TOP_RIGHT:
                canvas.drawRoundRect(new RectF(right - diameter, margin, right, margin + diameter),
                        radius, radius, paint);
                canvas.drawRect(new RectF(margin, margin, right - radius, bottom), paint);
                canvas.drawRect(new RectF(right - radius, margin + radius, right, bottom), paint);
                break;
            default:
                canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
                break;
        }
        return bitmap;
    }

    @Override
    public String getId() {
        return "RoundedTransformation(radius=" + radius + ", margin=" + margin + ", diameter="
                + diameter + ", cornerType=" + cornerType.name() + ")";
    }
}
