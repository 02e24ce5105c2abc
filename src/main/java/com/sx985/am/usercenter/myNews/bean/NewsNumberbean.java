/*
 * Carries two unread-notice counts, delivered to MyNewsContract views both after the counts are
 * fetched and after the read status is sent.
 */
package com.sx985.am.usercenter.myNews.bean;

public class NewsNumberbean {
    private int unReadNotifyInform;
    private int unReadNotifyReply;

    public int getUnReadNotifyInform() {
        return unReadNotifyInform;
    }

    public int getUnReadNotifyReply() {
        return unReadNotifyReply;
    }
}
