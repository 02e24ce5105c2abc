package com.sx985.am.commonview;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Helpers for input fields.
 */
public class EditTextUtils {

    private EditTextUtils() {
    }

    /**
     * Ties a separate clear button to an EditText: the button shows only while the field has focus
     * and holds text, and a click on it empties the field.
     */
    public static void clearButtonListener(final EditText editText, final View clearButton) {
        clearButton.setVisibility(editText.hasFocus() && editText.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearButton.setVisibility(editText.hasFocus() && s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                clearButton.setVisibility(hasFocus && editText.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
    }
}
