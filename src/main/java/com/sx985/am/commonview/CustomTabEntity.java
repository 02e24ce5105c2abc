/*
 * Describes one tab of a tab bar: its title, its selected and unselected drawables, its title
 * colors and its per-state strings.
 */
package com.sx985.am.commonview;

import android.support.annotation.DrawableRes;

public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();

    String getTabTitleSelectColor();

    String getTabTitleUnSelectColor();

    String getTabSelectString();

    String getTabUnSelectString();
}
