/*
 * Enables a button only while all watched fields are filled. The class registers itself as the
 * TextWatcher of each field, and every edit re-runs one check over all of them. State is set once
 * when watching starts and again after each change.
 */
package com.zenvevio.lib.common.baseUtils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Keeps a button enabled only while every watched EditText holds some text.
 */
public class MonitorEditTextUtils implements TextWatcher {

    private View mButton;
    private EditText[] mEditTexts;

    /**
     * Watches the given fields and sets the button's enabled state now and after each change.
     */
    public void setMonitorEditText(View button, EditText... editTexts) {
        this.mButton = button;
        this.mEditTexts = editTexts;
        // A null array or null entries are skipped when registering. A null entry still keeps the
        // button disabled in updateButton.
        if (editTexts != null) {
            for (EditText editText : editTexts) {
                if (editText != null) {
                    editText.addTextChangedListener(this);
                }
            }
        }
        // Sets the button right away, so prefilled fields count before any typing.
        updateButton();
    }

    private void updateButton() {
        if (mButton == null) {
            return;
        }
        boolean allFilled = true;
        // A null field array leaves allFilled true, which enables the button.
        if (mEditTexts != null) {
            for (EditText editText : mEditTexts) {
                // A field holding only spaces counts as empty. The first empty field stops the
                // loop.
                if (editText == null || editText.getText().toString().trim().length() == 0) {
                    allFilled = false;
                    break;
                }
            }
        }
        mButton.setEnabled(allFilled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit to any watched field, because all of them share this watcher.
        updateButton();
    }
}
