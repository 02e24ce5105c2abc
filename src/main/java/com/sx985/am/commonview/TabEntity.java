/*
 * Holds the data for one tab in public fields and returns it through the CustomTabEntity getters,
 * with no conversion or checks.
 */
package com.sx985.am.commonview;

public class TabEntity implements CustomTabEntity {
    public String title;
    public int selectedIcon;
    public int unSelectedIcon;
    public String selectedString;
    public String titleSelectColor;
    public String titleUnSelectColor;
    public String unSelectedIconString;

    /**
     * The constructor's argument order differs from the getter order: both per-state strings come
     * before the two title colors. Two swapped String arguments compile without complaint.
     */
    public TabEntity(String title, int selectedIcon, int unSelectedIcon,
                     String selectedString, String unSelectedIconString,
                     String titleSelectColor,
                     String titleUnSelectColor) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
        this.selectedString = selectedString;
        this.unSelectedIconString = unSelectedIconString;
        this.titleSelectColor = titleSelectColor;
        this.titleUnSelectColor = titleUnSelectColor;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }

    @Override
    public String getTabTitleSelectColor() {
        return titleSelectColor;
    }

    @Override
    public String getTabTitleUnSelectColor() {
        return titleUnSelectColor;
    }

    @Override
    public String getTabSelectString() {
        return selectedString;
    }

    @Override
    public String getTabUnSelectString() {
        // The unselected string is stored in unSelectedIconString, and this getter returns that
        // field.
        return unSelectedIconString;
    }


}
