// Stand-in for CropView (com.oginotihiro, not served by any registry here): only the members this
// project calls. Shows the image behind a frame of the requested aspect; the user drags and
// pinches the image, and getOutput() returns the part inside the frame.
package com.oginotihiro.cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class CropView extends View {

    private static final int MAX_DECODE_SIZE = 2048;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final RectF cropRect = new RectF();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final ScaleGestureDetector scaleDetector;
    private int aspectX;
    private int aspectY;
    private int outputWidth;
    private int outputHeight;
    private float lastX;
    private float lastY;
    private int activePointerId = -1;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(dp(1));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                keepCropCovered();
                invalidate();
                return true;
            }
        });
    }

    /** Starts a request to show the image at the given Uri. */
    public Extension of(Uri source) {
        return new Extension(this, source);
    }

    /** The part of the image inside the frame, scaled down to the output size if one was given. */
    public Bitmap getOutput() {
        if (bitmap == null || cropRect.isEmpty()) {
            return null;
        }
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF src = new RectF(cropRect);
        inverse.mapRect(src);
        int left = clamp(Math.round(src.left), 0, bitmap.getWidth() - 1);
        int top = clamp(Math.round(src.top), 0, bitmap.getHeight() - 1);
        int right = clamp(Math.round(src.right), left + 1, bitmap.getWidth());
        int bottom = clamp(Math.round(src.bottom), top + 1, bitmap.getHeight());
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
        if (outputWidth > 0 && outputHeight > 0
                && (cropped.getWidth() > outputWidth || cropped.getHeight() > outputHeight)) {
            float scale = Math.min((float) outputWidth / cropped.getWidth(),
                    (float) outputHeight / cropped.getHeight());
            int w = Math.max(1, Math.round(cropped.getWidth() * scale));
            int h = Math.max(1, Math.round(cropped.getHeight() * scale));
            Bitmap scaled = Bitmap.createScaledBitmap(cropped, w, h, true);
            if (scaled != cropped) {
                cropped.recycle();
            }
            cropped = scaled;
        }
        return cropped;
    }

    private void setUp(Context context, Uri source, int aspectX, int aspectY, int outputWidth, int outputHeight) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        bitmap = decode(context, source);
        layoutCrop();
        invalidate();
    }

    private static Bitmap decode(Context context, Uri source) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(source);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            while (options.outWidth / sample > MAX_DECODE_SIZE || options.outHeight / sample > MAX_DECODE_SIZE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = context.getContentResolver().openInputStream(source);
            Bitmap decoded = BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (decoded == null) {
                return null;
            }
            int degrees = 0;
            // Reading EXIF from a stream needs API 24; older devices keep the stored orientation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                in = context.getContentResolver().openInputStream(source);
                try {
                    int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL);
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                        degrees = 90;
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                        degrees = 180;
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        degrees = 270;
                    }
                } finally {
                    in.close();
                }
            }
            if (degrees != 0) {
                Matrix rotate = new Matrix();
                rotate.postRotate(degrees);
                Bitmap rotated = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), rotate, true);
                if (rotated != decoded) {
                    decoded.recycle();
                }
                decoded = rotated;
            }
            return decoded;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutCrop();
    }

    /** Centres the largest frame of the aspect in the view and fits the image to cover it. */
    private void layoutCrop() {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            cropRect.setEmpty();
            return;
        }
        float margin = dp(16);
        float availW = w - 2 * margin;
        float availH = h - 2 * margin;
        float ax = aspectX > 0 && aspectY > 0 ? aspectX : 1;
        float ay = aspectX > 0 && aspectY > 0 ? aspectY : 1;
        float cw = availW;
        float ch = cw * ay / ax;
        if (ch > availH) {
            ch = availH;
            cw = ch * ax / ay;
        }
        cropRect.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
        maskPath.reset();
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, w, h, Path.Direction.CW);
        maskPath.addRect(cropRect, Path.Direction.CW);
        if (bitmap != null) {
            float scale = Math.max(cropRect.width() / bitmap.getWidth(), cropRect.height() / bitmap.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate(cropRect.centerX() - bitmap.getWidth() * scale / 2,
                    cropRect.centerY() - bitmap.getHeight() * scale / 2);
        }
    }

    /** Scales up and moves the image back so that it always fills the frame. */
    private void keepCropCovered() {
        if (bitmap == null) {
            return;
        }
        RectF img = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(img);
        float minScale = Math.max(cropRect.width() / img.width(), cropRect.height() / img.height());
        if (minScale > 1f) {
            matrix.postScale(minScale, minScale, cropRect.centerX(), cropRect.centerY());
            img.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(img);
        }
        float dx = 0;
        float dy = 0;
        if (img.left > cropRect.left) {
            dx = cropRect.left - img.left;
        } else if (img.right < cropRect.right) {
            dx = cropRect.right - img.right;
        }
        if (img.top > cropRect.top) {
            dy = cropRect.top - img.top;
        } else if (img.bottom < cropRect.bottom) {
            dy = cropRect.bottom - img.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                int index = event.getActionIndex();
                if (event.getPointerId(index) == activePointerId) {
                    int newIndex = index == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newIndex);
                    lastX = event.getX(newIndex);
                    lastY = event.getY(newIndex);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(activePointerId);
                if (index < 0) {
                    break;
                }
                float x = event.getX(index);
                float y = event.getY(index);
                if (!scaleDetector.isInProgress()) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    keepCropCovered();
                    invalidate();
                }
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || cropRect.isEmpty()) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        canvas.drawPath(maskPath, maskPaint);
        canvas.drawRect(cropRect, framePaint);
    }

    private float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Collects the crop options; initialize() loads the image into the view. */
    public static class Extension {
        private final CropView cropView;
        private final Uri source;
        private int aspectX;
        private int aspectY;
        private int outputWidth;
        private int outputHeight;

        Extension(CropView cropView, Uri source) {
            this.cropView = cropView;
            this.source = source;
        }

        public Extension withAspect(int x, int y) {
            aspectX = x;
            aspectY = y;
            return this;
        }

        /** The output is scaled down to fit within this size. */
        public Extension withOutputSize(int width, int height) {
            outputWidth = width;
            outputHeight = height;
            return this;
        }

        public void initialize(Context context) {
            cropView.setUp(context, source, aspectX, aspectY, outputWidth, outputHeight);
        }
    }
}
