package com.sx985.am.parentscourse.fragment;

/**
 * Posted when the selected course tab is tapped again: the list fragment of that tab position
 * scrolls back to its top.
 */
public class ScrollTopEvent {
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
