/*
 * Makes a TextView show text between quote icons, either collapsed to maxLines with hideText
 * appended as a tap target that expands it, or expanded with expendText appended as a tap target
 * that collapses it. toggleEllipsize installs a global layout listener that rebuilds the text on
 * layout passes. The isExpanded and hasDraw flags choose which form to build and make sure the
 * collapsed form is computed only once. The click spans flip these flags and change the line
 * limit, and the layout pass that follows makes the listener rebuild the text.
 */
package com.sx985.am.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.sx985.am.R;

public class ExpandTextUtils {
    /**
     * Chooses which form the listener builds. It starts from isExpand and is flipped by the two
     * click spans.
     */
    private boolean isExpanded = false;
    private boolean isClickExpanded = false;
    /**
     * Set once the collapsed text has been built, so later layout passes in the collapsed state
     * leave it alone. Only the collapse click clears it.
     */
    private boolean hasDraw = false;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * @param context      上下文
     * @param textView     TextView
     * @param maxLines     原本可见的行数
     * @param originText   原本应该展示的文本
     * @param hideText     隐藏部分的文字
     * @param expendText   展开后要展示的文字
     * @param endColorID   结尾文字的颜色
     * @param isExpand     手动控制展开和隐藏
     */
    public void toggleEllipsize(final Context context, final TextView textView, final int maxLines, final String originText, final String hideText, final String expendText, final int endColorID, final boolean isExpand) {
        // Removes the listener added by the previous call on this TextView, so two listeners do
        // not both rewrite its text.
        if (layoutListener != null) {
            textView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            layoutListener = null;
        }
        // Empty or null text returns after that removal, so the view keeps whatever it already
        // shows.
        if (TextUtils.isEmpty(originText)) {
            return;
        }
        this.isExpanded = isExpand;
        // LinkMovementMethod routes touches to the ClickableColorSpan labels.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // The listener from an earlier call is removed; this one runs on every layout pass and the
        // flags decide whether it rewrites the text.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(
                layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The padding spaces at each end are the characters that addImage covers
                        // with the opening and closing quote icons.
                        String tempContent = " " + originText + " ";
                        if (isExpanded) {
                            //展开
                            int len = tempContent.length();
                            SpannableStringBuilder txt = new SpannableStringBuilder(tempContent);
                            addImage(context,tempContent,tempContent.length() - 1,tempContent.length(),txt);
                            txt.append(expendText);
                            // Tapping expendText resets the line limit to maxLines and clears all
                            // three flags. The relayout that follows runs the collapsed branch and
                            // recomputes the ellipsis.
                            txt.setSpan(new ClickableColorSpan(0, ContextCompat.getColor(context, endColorID), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    textView.setMaxLines(maxLines);
                                    isExpanded = false;
                                    isClickExpanded = false;
                                    hasDraw = false;
                                }
                            }), len, len + expendText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            textView.setText(txt);
                        } else {
                            if (!isClickExpanded) {
                                //收起状态只计算一次省略文本
                                if (!hasDraw) {
                                    hasDraw = true;
                                    final int paddingLeft = textView.getPaddingLeft();
                                    final int paddingRight = textView.getPaddingRight();
                                    final TextPaint paint = textView.getPaint();
                                    // Space reserved for the label is the length of hideText plus
                                    // 3 slots, each as wide as the text size. For example, a
                                    // 4-character label at 40px text size reserves 7 × 40 = 280px.
                                    // A 1000px view with 20px padding on each side and maxLines 3
                                    // then allows (960 × 3) − 280 = 2600px of text.
                                    float hideLen = hideText.length() + 3;
                                    float endTextWidth = hideLen * textView.getTextSize();
                                    float widthSize = (textView.getWidth() - paddingLeft - paddingRight) * maxLines - endTextWidth;
                                    // The available width is treated as maxLines lines laid end to
                                    // end. ellipsize returns a shorter string ending in an
                                    // ellipsis when the text does not fit.
                                    CharSequence ellipsizeStr = TextUtils.ellipsize(tempContent, paint, widthSize, TextUtils.TruncateAt.END);
                                    // A shorter result means the text was cut. A space is appended
                                    // for the closing quote icon to cover, and then hideText
                                    // follows as the tap target.
                                    if (ellipsizeStr.length() < tempContent.length()) {
                                        ellipsizeStr += " ";
                                        SpannableStringBuilder ssb = new SpannableStringBuilder(ellipsizeStr);
                                        addImage(context,ellipsizeStr.toString(),ellipsizeStr.length() - 1,ellipsizeStr.length(),ssb);

                                        ssb.append(hideText);
                                        ssb.setSpan(new ClickableColorSpan(0, ContextCompat.getColor(context, endColorID), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Removes the line limit and shows the plain full
                                                // text. The flags set here make the next layout pass
                                                // replace it with the expanded text in quotes.
                                                textView.setMaxLines(Integer.MAX_VALUE);
                                                textView.setText(originText + expendText);
                                                isExpanded = true;
                                                isClickExpanded = true;
                                            }
                                        }), ellipsizeStr.length(), ellipsizeStr.length() + hideText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                        textView.setText(ssb);
                                    } else {
                                        // The text fits, so only the quote icons are added and no
                                        // label is shown.
                                        SpannableStringBuilder ssb = new SpannableStringBuilder(tempContent);
                                        addImage(context,tempContent.toString(),tempContent.length() - 1,tempContent.length(),ssb);
                                        textView.setText(ssb);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    //头和尾巴添加引号图标
    private void addImage(Context context,String content,int start,int end,SpannableStringBuilder ssb){
        Drawable startDrawable = context.getResources().getDrawable(R.mipmap.topquotation);
        startDrawable.setBounds(0, 0, startDrawable.getIntrinsicWidth(), startDrawable.getIntrinsicHeight());
        ImageSpan isStart = new ImageSpan(startDrawable, ImageSpan.ALIGN_BASELINE);

        Drawable endDrawable = context.getResources().getDrawable(R.mipmap.downquotation);
        endDrawable.setBounds(0, 0, endDrawable.getIntrinsicWidth(), endDrawable.getIntrinsicHeight());
        ImageSpan isEnd = new ImageSpan(endDrawable, ImageSpan.ALIGN_BASELINE);

        // The opening icon covers index 0 and the closing icon covers start to end. Any setSpan
        // error, such as an index beyond the text, is swallowed and leaves the text without icons.
        try {
            ssb.setSpan(isStart, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(isEnd, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }
    }

    public class ClickableColorSpan extends ClickableSpan implements View.OnClickListener {
        private int type;
        private int color;
        private View.OnClickListener mListener;

        public ClickableColorSpan(int type, int color, View.OnClickListener mListener) {
            super();
            this.type = type;
            this.color = color;
            this.mListener = mListener;
        }

        @Override
        public void onClick(View view) {
            mListener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Types 0 and 1 draw in the colour without underline, and types 2 and 3 draw in the
            // colour with underline. Other values leave the paint unchanged because the default
            // ClickableSpan styling is not called. Every caller here passes 0.
            if (type == 0) {
                ds.setColor(this.color);
                ds.setUnderlineText(false);
            }
            if (type == 1) {
                ds.setColor(this.color);
                ds.setUnderlineText(false);
            }
            if (type == 2) {
                ds.setColor(this.color);
                ds.setUnderlineText(true);
            }
            if (type == 3) {
                ds.setColor(this.color);
                ds.setUnderlineText(true);
            }

        }
    }
}
