/*
 * Holds a tab index fixed at construction; there is no setter, so it never changes.
 */
package com.sx985.am.homepage.model;

public class HomePageTab {


    private int tabIdx;

    public HomePageTab(int tabIdx) {
        this.tabIdx = tabIdx;
    }

    public int getTabIdx() {
        return tabIdx;
    }
}
