package com.sx985.am.webview.bean;

/**
 * A page asks to scan a QR code.
 */
public class ScanBean {
    private String result;

    public ScanBean(String result) {
        this.result = result;
    }
}
