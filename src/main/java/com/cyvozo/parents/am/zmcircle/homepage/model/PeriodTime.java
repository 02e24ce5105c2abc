/*
 * Read-only pair of minute values bounding a period; nothing in this class assigns them, so both
 * default to 0.
 */
package com.cyvozo.parents.am.zmcircle.homepage.model;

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
