package com.zenvevio.lib.common.baseUtils;

import java.math.BigDecimal;

/**
 * Short texts for counts shown in badges and next to icons.
 */
public class FormatBadgeNumberUtils {

    /**
     * Badge text: the number itself up to 99, "99+" above that, "" for zero or less.
     */
    public static String formatBadgeNumber(int number) {
        if (number <= 0) {
            return "";
        }
        if (number > 99) {
            return "99+";
        }
        return String.valueOf(number);
    }

    /**
     * Count text: the number itself below 10000, otherwise in units of ten thousand with one
     * decimal and "w", e.g. 12345 gives "1.2w". Negative numbers give "0".
     */
    public static String formatNumber(int number) {
        if (number < 0) {
            return "0";
        }
        if (number < 10000) {
            return String.valueOf(number);
        }
        BigDecimal value = new BigDecimal(number).movePointLeft(4).setScale(1, BigDecimal.ROUND_DOWN);
        return value.toPlainString() + "w";
    }
}
