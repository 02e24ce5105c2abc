/*
 * Model side of share reporting; it keeps the listener it is given so results can reach the
 * presenter.
 */
package com.sx985.am.umengshare.model;

public class ReportShareModelImpl {

    private ReportShareListener shareListener;

    public ReportShareModelImpl(ReportShareListener shareListener){
        this.shareListener = shareListener;
    }

    public void reportShareSuccessToServer(String shareNum){
    }
}
