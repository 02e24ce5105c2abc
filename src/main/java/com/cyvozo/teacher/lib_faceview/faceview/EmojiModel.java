/*
 * Plain holder for one emoji: a resource id, a numeric value, its text form and a remote id, all
 * set by the four-argument constructor.
 */
package com.cyvozo.teacher.lib_faceview.faceview;

public class EmojiModel {
    private String remote;

    public EmojiModel(){}

    /**
     * The id argument is stored as resId.
     */
    public EmojiModel(int id, int value, String str,String remoteId) {
        this.resId = id;
        this.value = value;
        this.emojiStr = str;
        this.remote = remoteId;
    }

    private String emojiStr;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    private int resId;

    private int value;

    public String getEmojiStr() {
        return emojiStr;
    }

    public String getRemote() {
        return remote;
    }
}
