/*
 * Immutable holder for a tab position, set once in the constructor.
 */
package com.sx985.am.parentscourse.event;

public class SpecialDetailTabScrollEvent {
    public int getTabPosition() {
        return tabPosition;
    }

    public SpecialDetailTabScrollEvent(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    private int tabPosition;
}
