/*
 * Holds a single int exist value, exposed through a getter only.
 */
package com.sx985.am.homeexperts.model;

public class ExpertExistBean {

    public int getExist() {
        return exist;
    }

    private int exist;
}
