/*
 * Holds four payment strings (method, strPay, paymentNo and pay_result_url) and a FromWhere value.
 * All five are filled by the single constructor and each can be replaced later through its setter.
 */
package com.sx985.am.webview.bean;

import com.sx985.am.mall.FromWhere;

public class H5PayBean {
    private String method;
    private String strPay;
    private String paymentNo;
    private String pay_result_url;

    /**
     * There is no no-argument constructor, so every instance gets all five values at creation,
     * though any of them may be passed as null.
     */
    public H5PayBean(String method, String strPay, String paymentNo, String pay_result_url, FromWhere fromWhere) {
        this.method = method;
        this.strPay = strPay;
        this.paymentNo = paymentNo;
        this.pay_result_url = pay_result_url;
        this.mFromWhere = fromWhere;
    }

    public String getPay_result_url() {
        return pay_result_url;
    }

    public void setPay_result_url(String pay_result_url) {
        this.pay_result_url = pay_result_url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getStrPay() {
        return strPay;
    }

    public void setStrPay(String strPay) {
        this.strPay = strPay;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public FromWhere getFromWhere() {
        return mFromWhere;
    }

    public void setFromWhere(FromWhere fromWhere) {
        mFromWhere = fromWhere;
    }

    /**
     * Declared after the accessors but assigned in the constructor like the other fields. Without
     * an initializer, its place in the class has no effect on its value.
     */
    private FromWhere mFromWhere;
}
