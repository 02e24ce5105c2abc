/*
 * Callback that receives the position of a selected tab.
 */
package com.sx985.am.commonview;

public interface OnTabViewSelectListener {
    void onTabSelect(int position);
}
