/*
 * Holds one image's id and path, set once in the constructor and only read afterwards.
 */
package com.cyvozo.parents.am.zmcircle.photopicker.enity;

/**
 * 相册中的一张图片：媒体库中的 id 与文件路径。拍照得到的图片 id 为 0。
 */
public class Photo {

    private int id;
    private String path;

    public Photo(int id, String path) {
        this.id = id;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
