/*
 * Carries one header image path. The constructor sets it once and no member changes it afterwards.
 */
package com.cyvozo.parents.am.zmcircle.personal.model;

public class HeaderImgMessage {
    private String imagePath;

    public HeaderImgMessage(String imagePath){
        this.imagePath = imagePath;
    }

    public String getImagePath(){
        return imagePath;
    }
}
