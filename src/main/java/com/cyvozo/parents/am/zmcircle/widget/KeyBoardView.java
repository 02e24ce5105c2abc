/*
 * A digit pad for entering a time as HH:MM. Four radio buttons in one group show the digits, and
 * the checked button marks where the next digit goes. onClick maps the checked button to position
 * 0, 1, 3 or 4, validates the digit for that position, and writes it to the button text and the
 * matching n1–n4 field. It then checks the next button; backspace clears the current digit or
 * moves back.
 */
package com.cyvozo.parents.am.zmcircle.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyvozo.parents.am.zmcircle.R;

public class KeyBoardView extends FrameLayout implements View.OnClickListener {

    private RadioGroup radioGroup;
    private RadioButton rbHourLeft;
    private RadioButton rbHourRight;
    private RadioButton rbMinuteLeft;
    private RadioButton rbMinuteRight;
    /**
     * 0 and 1 are the hour digits and 3 and 4 the minute digits; 2 is never used.
     */
    private int checkedIndex;
    private int n1, n2, n3, n4;

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        checkedIndex = checkedIndexOf(radioGroup.getCheckedRadioButtonId());
        if (viewId != R.id.backspace) {
            // Every non-backspace view clicked here must be a TextView whose text is a digit,
            // because parseInt throws on anything else.
            TextView tv = (TextView) v;
            String number = tv.getText().toString();
            int i = Integer.parseInt(number);
            switch (checkedIndex) {
                // 0和1是同一个类型，都是小时
                case 0:
                    // 小时高位只能是0、1、2，为2时低位不能大于3
                    if (i < 2) {
                        rbHourLeft.setText(number);
                        n1 = i;
                        radioGroup.check(R.id.rb_hour_right);
                    } else if (i == 2) {
                        // Example: the hours show 15 and 2 is pressed for the high digit. Keeping
                        // n2 = 5 would give 25, so the low digit is reset to 0 and the hours read
                        // 20. High digits above 2 are ignored and the focus stays put.
                        if (n2 > 3) {
                            n2 = 0;
                            rbHourRight.setText("0");
                        }
                        rbHourLeft.setText(number);
                        n1 = i;
                        radioGroup.check(R.id.rb_hour_right);
                    }
                    break;
                case 1:
                    if (n1 != 2) {
                        rbHourRight.setText(number);
                        n2 = i;
                        radioGroup.check(R.id.rb_minute_left);
                    } else {
                        // When the high hour digit is 2, only 0–3 are accepted, so the hours never
                        // exceed 23.
                        if (i < 4) {
                            rbHourRight.setText(number);
                            n2 = i;
                            radioGroup.check(R.id.rb_minute_left);
                        }
                    }
                    break;
                // 第二个类型，分钟
                case 3:
                    // 分钟高位只能是小于6的值
                    if (i < 6) {
                        rbMinuteLeft.setText(number);
                        n3 = i;
                        radioGroup.check(R.id.rb_minute_right);
                    }
                    break;
                // The last minute digit accepts any digit and leaves the focus where it is.
                case 4:
                    rbMinuteRight.setText(number);
                    n4 = i;
                    break;
            }
        } else {
            // Backspace on a non-zero digit resets it to 0 and keeps the focus; on a zero digit it
            // moves back one position, from the minutes to the low hour digit. At position 0 it
            // only clears.
            if (checkedIndex > 0) {
                if (checkedIndex == 3) {
                    if (n3 == 0) {
                        radioGroup.check(R.id.rb_hour_right);
                    } else {
                        rbMinuteLeft.setText("0");
                        n3 = 0;
                    }
                } else if (checkedIndex == 4) {
                    if (n4 == 0) {
                        radioGroup.check(R.id.rb_minute_left);
                    } else {
                        rbMinuteRight.setText("0");
                        n4 = 0;
                    }
                } else {
                    if (n2 == 0) {
                        radioGroup.check(R.id.rb_hour_left);
                    } else {
                        rbHourRight.setText("0");
                        n2 = 0;
                    }
                }
            } else {
                if (n1 != 0) {
                    rbHourLeft.setText("0");
                    n1 = 0;
                }
            }
        }
    }

    public KeyBoardView(Context context) {
        super(context);
    }

    /**
     * Returns the current checkedIndex when the id matches no button, for example the -1 returned
     * when nothing is checked.
     */
    private int checkedIndexOf(int checkedId) {
        if (checkedId == R.id.rb_hour_left) {
            return 0;
        } else if (checkedId == R.id.rb_hour_right) {
            return 1;
        } else if (checkedId == R.id.rb_minute_left) {
            return 3;
        } else if (checkedId == R.id.rb_minute_right) {
            return 4;
        }
        return checkedIndex;
    }
}
