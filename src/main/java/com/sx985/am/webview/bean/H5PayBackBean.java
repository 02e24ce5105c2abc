/*
 * Pairs a success flag with a FromWhere value; both are set by the constructor and can be changed
 * later through setters.
 */
package com.sx985.am.webview.bean;

import com.sx985.am.mall.FromWhere;

/**
 * @Description: 支付完成的通知
 */

public class H5PayBackBean {
    private boolean isSuccess;
    private FromWhere fromWhere;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    /**
     * There is no no-argument constructor, so every instance is created with both values supplied.
     */
    public H5PayBackBean(boolean isSuccess, FromWhere fromWhere) {
        this.isSuccess = isSuccess;
        this.fromWhere = fromWhere;
    }

    public FromWhere getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(FromWhere fromWhere) {
        this.fromWhere = fromWhere;
    }
}
