/*
 * Adds no behaviour to AppCompatEditText; its three constructors pass straight through, so all
 * input handling is the standard EditText's.
 */
package com.cyvozo.parents.am.zmcircle.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 帖子与回复的内容输入框。表情以 Unicode 文字输入（见 InputFaceHelper），所以它就是一个普通的
 * EditText。
 */
public class RichEditText extends AppCompatEditText {

    public RichEditText(Context context) {
        super(context);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
