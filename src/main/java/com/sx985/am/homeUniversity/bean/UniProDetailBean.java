/*
 * Read-only detail record for one major: a name, an information text and four further strings.
 * Each is returned as stored and is null when never filled.
 */
package com.sx985.am.homeUniversity.bean;

public class UniProDetailBean {


    private String information;
    private String jyqj;
    private String kskc;
    private String majorName;
    private String pymb;
    private String pyyq;

    public String getMajorName() {
        return majorName;
    }

    public String getInformation() {
        return information;
    }

    public String getKskc() {
        return kskc;
    }

    public String getPymb() {
        return pymb;
    }

    public String getPyyq() {
        return pyyq;
    }

    public String getJyqj() {
        return jyqj;
    }
}
