/*
 * Puts a clear icon in the right compound drawable slot and clears the text when it is tapped.
 * init picks the icon, gives it bounds, hides it and watches text changes; onFocusChanged and the
 * watcher share mHasFocus to decide when the icon shows. onTouchEvent treats a non-null right
 * drawable as the icon being visible, so visibility is expressed only through that slot.
 */
package com.sx985.am.commonview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * EditText with a clear button at its right end. The button is the layout's drawableRight (or
 * drawableEnd), or the platform delete icon when none is set. It shows only while the field has
 * focus and holds text; tapping it clears the text.
 */
public class EditTextDel extends AppCompatEditText {

    private Drawable mClearDrawable;
    private boolean mHasFocus;

    public EditTextDel(Context context) {
        this(context, null);
    }

    public EditTextDel(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Slot 2 is the right drawable; the relative array's slot 2 is the end drawable, checked
        // next.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getCompoundDrawablesRelative()[2];
        }
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_delete);
        }
        // setCompoundDrawables uses the bounds as given, so without this the icon would have no
        // size and draw nothing.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text set while the field is unfocused, for example by setText from code, leaves
                // the icon hidden.
                if (mHasFocus) {
                    setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        mHasFocus = focused;
        if (mClearDrawable != null) {
            setClearIconVisible(focused && getText() != null && getText().length() > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int x = (int) event.getX();
            // The hit zone is the strip between the start of the total right padding (icon plus
            // drawable padding) and the plain right padding; width 300, total 60, padding 10 gives
            // x between 240 and 290.
            boolean touchable = x > getWidth() - getTotalPaddingRight() && x < getWidth() - getPaddingRight();
            if (touchable) {
                setText("");
            }
        }
        // The event still goes to super, so cursor placement and focus handling run even after a
        // clear.
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Left, top and bottom drawables are passed back unchanged; only the right slot changes.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }
}
