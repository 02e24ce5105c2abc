// Stand-in for NineGridView (com.lzy.ninegrid, not served by any registry here): only the members
// this project calls. Lays 1 to 9 pictures out in rows of three (a single picture is sized by
// setSingleImageSize/setSingleImageRatio), loads them through the static ImageLoader and hands
// clicks to the adapter's onImageItemClick.
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class NineGridView extends ViewGroup {

    /** Loads one picture into a cell; set once for the whole app. */
    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }

    private static ImageLoader mImageLoader;

    private int singleImageSize;
    private float singleImageRatio = 1.0f;
    private int maxImageSize = 9;
    private int gridSpacing;

    private int columnCount;
    private int rowCount;
    private int gridWidth;
    private int gridHeight;

    private final List<ImageView> imageViews = new ArrayList<>();
    private List<ImageInfo> mImageInfo;
    private NineGridViewAdapter mAdapter;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub never reads the AttributeSet, so the spacing, single-image size and ratio, and the
     * maximum of 9 keep the defaults set here, while the library takes them from its styleable
     * layout attributes.
     */
    public NineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        singleImageSize = (int) (250 * density + 0.5f);
        gridSpacing = (int) (3 * density + 0.5f);
    }

    public static void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public static ImageLoader getImageLoader() {
        return mImageLoader;
    }

    /** Largest side, in pixels, of a single picture. */
    public void setSingleImageSize(int maxImageSize) {
        singleImageSize = maxImageSize;
    }

    /** Width / height of a single picture. */
    public void setSingleImageRatio(float ratio) {
        singleImageRatio = ratio;
    }

    public int getMaxSize() {
        return maxImageSize;
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        mAdapter = adapter;
        List<ImageInfo> imageInfo = adapter.getImageInfo();
        if (imageInfo == null || imageInfo.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Pictures beyond the maximum are just dropped in this stub, while the library's cell
        // wrapper shows on the last cell how many more there are.
        if (imageInfo.size() > maxImageSize) {
            imageInfo = imageInfo.subList(0, maxImageSize);
        }
        int imageCount = imageInfo.size();
        // This stub always uses three columns, unlike the library, whose grid mode lays four
        // pictures out two by two.
        columnCount = 3;
        rowCount = imageCount / 3 + (imageCount % 3 == 0 ? 0 : 1);

        // Cells are kept between adapters; only the difference is added or removed.
        int oldCount = getChildCount();
        if (oldCount > imageCount) {
            removeViews(imageCount, oldCount - imageCount);
        } else {
            for (int i = oldCount; i < imageCount; i++) {
                addView(getImageView(i), generateDefaultLayoutParams());
            }
        }
        mImageInfo = imageInfo;
        if (mImageLoader != null) {
            for (int i = 0; i < imageCount; i++) {
                mImageLoader.onDisplayImage(getContext(), (ImageView) getChildAt(i), imageInfo.get(i).thumbnailUrl);
            }
        }
        requestLayout();
    }

    private ImageView getImageView(final int position) {
        if (position < imageViews.size()) {
            return imageViews.get(position);
        }
        ImageView imageView = mAdapter.generateImageView(getContext());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.onImageItemClick(getContext(), NineGridView.this, position, mAdapter.getImageInfo());
            }
        });
        imageViews.add(imageView);
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        int totalWidth = width - getPaddingLeft() - getPaddingRight();
        if (mImageInfo != null && mImageInfo.size() > 0) {
            if (mImageInfo.size() == 1) {
                gridWidth = singleImageSize > totalWidth ? totalWidth : singleImageSize;
                gridHeight = (int) (gridWidth / singleImageRatio);
                if (gridHeight > singleImageSize) {
                    float ratio = singleImageSize * 1.0f / gridHeight;
                    gridWidth = (int) (gridWidth * ratio);
                    gridHeight = singleImageSize;
                }
            } else {
                // Every cell is a third of the width, whatever the number of pictures.
                gridWidth = gridHeight = (totalWidth - gridSpacing * 2) / 3;
            }
            width = gridWidth * columnCount + gridSpacing * (columnCount - 1) + getPaddingLeft() + getPaddingRight();
            height = gridHeight * rowCount + gridSpacing * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
            int cellWidthSpec = MeasureSpec.makeMeasureSpec(gridWidth, MeasureSpec.EXACTLY);
            int cellHeightSpec = MeasureSpec.makeMeasureSpec(gridHeight, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(cellWidthSpec, cellHeightSpec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mImageInfo == null) {
            return;
        }
        int childCount = Math.min(getChildCount(), mImageInfo.size());
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int rowNum = i / columnCount;
            int columnNum = i % columnCount;
            int left = (gridWidth + gridSpacing) * columnNum + getPaddingLeft();
            int top = (gridHeight + gridSpacing) * rowNum + getPaddingTop();
            child.layout(left, top, left + gridWidth, top + gridHeight);
        }
    }
}
