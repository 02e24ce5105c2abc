/*
 * Carries one image path, set in the constructor and only read afterwards.
 */
package com.cyvozo.parents.am.zmcircle.personal.model;

public class ImageMessage {
    private String imagePath;

    public ImageMessage(String imagePath){
        this.imagePath = imagePath;
    }

    public String getImagePath(){
        return imagePath;
    }
}
