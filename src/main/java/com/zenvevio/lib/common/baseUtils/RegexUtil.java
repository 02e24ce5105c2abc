package com.zenvevio.lib.common.baseUtils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Input checks for account forms.
 */
public class RegexUtil {

    /** Mainland mobile number: 11 digits starting with 1 and a second digit of 3 to 9. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** Names made of Chinese characters and Latin letters only. */
    private static final Pattern ACCOUNT_MARK = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z]+$");

    /** Characters refused by setEditTextInhibitInputSpeChat: spaces and punctuation. */
    private static final Pattern SPECIAL_CHAR = Pattern.compile(
            "[\\s`~!@#$%^&*()+=|{}':;,\\[\\].<>/?\\\\\"_\\-！￥…（）—【】‘’；：“”。，、？·]");

    public static boolean isPhoneNumber(String mobile) {
        return mobile != null && PHONE.matcher(mobile).matches();
    }

    /**
     * True when the name holds only Chinese characters and Latin letters.
     */
    public static boolean checkAccountMark(String name) {
        return name != null && ACCOUNT_MARK.matcher(name).matches();
    }

    /**
     * Makes the field drop spaces and punctuation as they are typed, keeping any length limit
     * already set on it.
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        if (editText == null) {
            return;
        }
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = null;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (SPECIAL_CHAR.matcher(String.valueOf(c)).matches()) {
                        if (kept == null) {
                            kept = new StringBuilder(source.subSequence(start, i));
                        }
                    } else if (kept != null) {
                        kept.append(c);
                    }
                }
                return kept == null ? null : kept.toString();
            }
        };
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }
}
