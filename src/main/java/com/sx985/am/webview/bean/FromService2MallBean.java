/*
 * Holds three boolean flags and a location string in a plain mutable bean with no constructor, so
 * the booleans start false and location starts null.
 */
package com.sx985.am.webview.bean;

public class FromService2MallBean {
    private boolean isHideToolbar;
    private boolean isBackFinish;
    private boolean isShowH5Title;
    private String location;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public boolean isHideToolbar() {
        return isHideToolbar;
    }

    /**
     * Setter names drop the "is" prefix of their fields: setHideToolbar writes isHideToolbar, and
     * setBackFinish and setShowH5Title follow the same pattern.
     */
    public void setHideToolbar(boolean hideToolbar) {
        isHideToolbar = hideToolbar;
    }

    public boolean isBackFinish() {
        return isBackFinish;
    }

    public void setBackFinish(boolean backFinish) {
        isBackFinish = backFinish;
    }

    public boolean isShowH5Title() {
        return isShowH5Title;
    }

    public void setShowH5Title(boolean showH5Title) {
        isShowH5Title = showH5Title;
    }
}
