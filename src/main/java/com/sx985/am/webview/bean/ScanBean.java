package com.sx985.am.webview.bean;

import com.sx985.am.mall.FromWhere;

/**
 * A page asks to scan a QR code.
 */
public class ScanBean {
    private String result;
    private FromWhere fromWhere;

    public ScanBean(String result, FromWhere fromWhere) {
        this.result = result;
        this.fromWhere = fromWhere;
    }

    public FromWhere getFromWhere() {
        return fromWhere;
    }
}
