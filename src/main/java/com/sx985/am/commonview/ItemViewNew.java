/*
 * A variant of ItemView that inflates a different layout and has no bottom divider, so the divider
 * attribute at index 0 is never read. It uses the ItemView styleable with the same indices, so
 * both views accept the same XML attributes. initView reads everything, recycles the array, and
 * then applies visibility, colors, sizes and texts. Afterwards the setters change only the title
 * and the right text.
 */
package com.sx985.am.commonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sx985.am.R;

public class ItemViewNew extends FrameLayout {

    private ImageView mLeftImg;
    private TextView mTvTitle, mRightText;
    private boolean isLeftImgVisible,  isRightTextVisible, isRightVisible;

    // 定义属性默认值
    private int mLeftIcon;
    /**
     * Right text color used when the attribute is absent. The title color stays 0, which the
     * checks below treat as keeping the layout's color.
     */
    private int mRightTextColor = 0XFF999999;
    private int mLeftTextColor;
    /**
     * Defaults are in pixels, matching the pixel result of getDimension.
     */
    private float mLeftTextSize = 32;

    private float mRightTextSize = 32;
    private int mRightTextBg;
    private ImageView mRightIv;

    public ItemViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public ItemViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(getContext(), R.layout.custom_itemview_new, this);
        mLeftImg = (ImageView) findViewById(R.id.iv_img_item);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mRightText = (TextView) findViewById(R.id.right_text);
        mRightIv = (ImageView) findViewById(R.id.iv_right);
        // 获取自定义属性值
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        CharSequence hint = ta.getText(12);
        String rightText = ta.getString(6);
        isLeftImgVisible = ta.getBoolean(2, false);
        // 为属性设置默认值
        mLeftIcon = ta.getResourceId(1, mLeftIcon);
        mRightTextColor = ta.getColor(8, mRightTextColor);
        mLeftTextColor = ta.getColor(3, mLeftTextColor);
        mRightTextSize = ta.getDimension(9, mRightTextSize);
        mLeftTextSize = ta.getDimension(4, mLeftTextSize);
        mRightTextBg = ta.getResourceId(7, mRightTextBg);
        isRightTextVisible = ta.getBoolean(10, false);
        isRightVisible = ta.getBoolean(11, false);

        ta.recycle();
        if (isLeftImgVisible) {
            mLeftImg.setVisibility(VISIBLE);
            // Needs the icon attribute at index 1 whenever the left image is shown, since
            // mLeftIcon otherwise remains 0.
            mLeftImg.setBackground(getResources().getDrawable(mLeftIcon));
        } else {
            mLeftImg.setVisibility(GONE);
        }

        if (isRightVisible) {
            mRightIv.setVisibility(VISIBLE);
        } else {
            mRightIv.setVisibility(GONE);
        }
        // Each zero check leaves the layout's own value in place, so a transparent color or a zero
        // size cannot be applied.
        if (mRightTextColor != 0) {
            mRightText.setTextColor(mRightTextColor);
        }
        if (mLeftTextColor != 0) {
            mTvTitle.setTextColor(mLeftTextColor);
        }

        if (mRightTextSize != 0) {
            // Writes a pixel size straight to the Paint, bypassing the TextView's unit handling.
            mRightText.getPaint().setTextSize(mRightTextSize);
        }
        if (mRightTextBg != 0) {
            mRightText.setBackgroundResource(mRightTextBg);
        }
        if (mLeftTextSize != 0) {
            mTvTitle.getPaint().setTextSize(mLeftTextSize);
        }
        if (isRightTextVisible) {
            mRightText.setVisibility(VISIBLE);
        } else {
            mRightText.setVisibility(GONE);
        }

        // A missing title attribute gives null, which shows an empty title.
        mTvTitle.setText(hint);
        if (!TextUtils.isEmpty(rightText)) { // 如果默认值不为空才设置（因为当hint为空时默认值也必须为null才能显示hint，否则设置一个空字符串后hint就永远不会显示了）
            setRightText(rightText);
        }
    }

    public void setRightText(String rightText) {
        mRightText.setText(rightText);
    }

    public String getRightText() {
        return mRightText.getText().toString();
    }

    public void setTitleText(String title) {
        mTvTitle.setText(title);
    }

    public void setTitleText(int titleRes) {
        mTvTitle.setText(titleRes);
    }
}
