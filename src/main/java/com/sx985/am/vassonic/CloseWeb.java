/*
 * Holds one backHome flag that Gson fills from page JSON; it is read only through its getter.
 */
package com.sx985.am.vassonic;

public class CloseWeb {

    private boolean backHome;


    @Override
    public String toString() {
        return "CloseWeb{" +
                "backHome=" + backHome +
                '}';
    }

    public boolean isBackHome() {
        return backHome;
    }

}
