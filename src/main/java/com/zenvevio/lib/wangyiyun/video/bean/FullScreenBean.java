package com.zenvevio.lib.wangyiyun.video.bean;

/**
 * EventBus event posted by {@link com.zenvevio.lib.wangyiyun.video.NEMediaController} when the
 * full-screen button is tapped. screenDir 0 asks for landscape (full screen), 1 for portrait.
 */
public class FullScreenBean {
    public int screenDir;
}
