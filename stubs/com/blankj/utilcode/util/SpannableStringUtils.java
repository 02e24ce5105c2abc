// Stand-in for SpannableStringUtils of older com.blankj:utilcode releases (the served 1.30.7 has
// only SpanUtils): only the members this project calls. Each style call applies to the text of
// the latest append().
package com.blankj.utilcode.util;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

public final class SpannableStringUtils {

    private SpannableStringUtils() {
    }

    public static class Builder {
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private int start;

        public Builder() {
        }

        /** Adds text; the following style calls apply to it. */
        public Builder append(@NonNull CharSequence text) {
            start = builder.length();
            builder.append(text);
            return this;
        }

        public Builder setForegroundColor(@ColorInt int color) {
            builder.setSpan(new ForegroundColorSpan(color), start, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        /** Needs a LinkMovementMethod on the TextView for clicks to work. */
        public Builder setClickSpan(@NonNull ClickableSpan clickSpan) {
            builder.setSpan(clickSpan, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public SpannableStringBuilder create() {
            return builder;
        }
    }
}
