/*
 * Event wrapping a CheckCommunityMessageModel; nothing in this class assigns data.
 */
package com.cyvozo.parents.am.zmcircle.model;

public class CheckCommunityMessageEvent extends MessageEvent{
    private CheckCommunityMessageModel data;

    public CheckCommunityMessageModel getData() {
        return data;
    }
}
