package com.zenvevio.lib.wangyiyun.video.bean;

/**
 * EventBus event telling the course screens that a lesson was played online elsewhere, so they
 * reload the course data before the next play. It carries no data.
 */
public class OnlinePlayBean {
}
