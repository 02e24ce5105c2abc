/*
 * Carries a list of picture URL strings, with a getter and no setter.
 */
package com.cyvozo.parents.am.zmcircle.personal.model;

import java.util.List;

public class HeadImgModel {


    private List<String> picUrlList;

    public List<String> getPicUrlList() {
        return picUrlList;
    }

}
