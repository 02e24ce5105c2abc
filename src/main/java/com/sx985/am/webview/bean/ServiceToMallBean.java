/*
 * Holds three boolean flags and two URL strings, gourl and pay_return_url, in a mutable bean with
 * no constructor, so the flags start false and the strings start null.
 */
package com.sx985.am.webview.bean;

public class ServiceToMallBean {
    private boolean isHideToolbar;
    private boolean isBackFinish;
    private boolean isShowH5Title;
    private String gourl;
    private String pay_return_url;

    public boolean isHideToolbar() {
        return isHideToolbar;
    }

    /**
     * Like the other two flag setters, this one is named without the field's "is" prefix; the
     * getters keep it, as in isHideToolbar().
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

    public String getGourl() {
        return gourl;
    }

    public void setGourl(String gourl) {
        this.gourl = gourl;
    }

    public String getPay_return_url() {
        return pay_return_url;
    }

    public void setPay_return_url(String pay_return_url) {
        this.pay_return_url = pay_return_url;
    }
}
