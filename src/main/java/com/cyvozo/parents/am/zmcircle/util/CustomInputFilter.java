/*
 * Limits an editable field to a weighted length in which each char below 128 counts 1 and every
 * other char counts 2, trimming incoming text so the total stays within maxLen.
 */
package com.cyvozo.parents.am.zmcircle.util;

import android.text.InputFilter;
import android.text.Spanned;

public class CustomInputFilter implements InputFilter {
    private int maxLen;

    public CustomInputFilter(int maxLen) {
        this.maxLen = maxLen;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        int dindex = 0;
        int count = 0;

        // ASCII characters count as 1, all others as 2
        while (count <= maxLen && dindex < dest.length()) {
            char c = dest.charAt(dindex++);
            // dindex was already advanced, so this skips the dest chars at indexes dstart to
            // dend-1, which are being replaced and must not count.
            if (dindex > dstart && dindex <= dend) {
                continue;
            }
            if (c < 128) {
                count = count + 1;
            } else {
                count = count + 2;
            }
        }

        if (count > maxLen) {
            return "";
        }

        int sindex = 0;
        while (count <= maxLen && sindex < source.length()) {
            char c = source.charAt(sindex++);
            if (c < 128) {
                count = count + 1;
            } else {
                count = count + 2;
            }
        }

        // The last char read pushed the total over, so it is dropped. For example, with maxLen 5,
        // kept weight 4 and source "ab", only "a" is kept.
        if (count > maxLen) {
            sindex--;
        }

        return source.subSequence(0, sindex);
    }
}
