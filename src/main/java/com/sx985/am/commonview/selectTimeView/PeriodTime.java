/*
 * Holds one time span as start and end minutes, read through getters.
 */
package com.sx985.am.commonview.selectTimeView;

public class PeriodTime {
    private int startMinute;
    private int endMinute;

    public int getStartMinute() {
        return startMinute;
    }

    public int getEndMinute() {
        return endMinute;
    }
}
