/*
 * Caps an editable field at maxLength chars and trims incoming text to what still fits. A toast is
 * shown whenever input is cut or refused, but at most once every 1.5 seconds.
 */
package com.cyvozo.parents.am.zmcircle.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import java.util.concurrent.TimeUnit;

public class EditTextLengthFilter implements InputFilter {

    private int maxLength;
    private String mToast;
    private Context mContext;
    private TextView tvShowNum;
    private long mLastShowTime;

    public EditTextLengthFilter(Context context, int max , TextView tvShowNum, String toast) {
        init(context, max, toast, tvShowNum);
    }

    private void init(Context context, int max, String toast, TextView tvShowNum) {
        mContext = context;
        maxLength = max;
        // A null toast falls back to a default message, while an empty string turns the toast off,
        // since showToast checks isEmpty.
        mToast = toast == null ? "输入文字超过最大长度" : toast;
        this.tvShowNum = tvShowNum;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 源字符串长度:end - start
        // 目标字符串的长度：dest.length()
        // 被替换的长度：dend - dstart
        int keep = maxLength - (dest.length() - (dend - dstart));

        // keep is the room left after removing the replaced span. For example, with max 10, dest
        // length 9 and 2 chars replaced, keep is 3, so inserting 5 chars keeps only the first 3,
        // and returning null accepts the source unchanged.
        if (keep <= 0) {
            // 已超出最大范围的输入
            showToast();
            return "";
        } else if (keep >= end - start) {
            // 在范围内
            return null;
        } else {
            // 截取可保留的字符重新拼接
            keep += start;
            // 不拆分代理对
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                // If the cut would end right after a high surrogate, it steps back one so the pair
                // is not split. If that leaves nothing, the input is refused without a toast.
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            showToast();
            return source.subSequence(start, keep);
        }
    }

    private void showToast() {
        if (!TextUtils.isEmpty(mToast)) {
            // nanoTime converted to milliseconds is monotonic, so the 1500 ms gap is not affected
            // by wall-clock changes.
            long t = TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
            if (t - mLastShowTime > 1500) {
                mLastShowTime = t;
                Toast.makeText(mContext, mToast, Toast.LENGTH_SHORT).show();
            }
        }

    }
}
