/*
 * MessageEvent subtype that carries a single message string, read through getMessage().
 */
package com.cyvozo.parents.am.zmcircle.model;

public class UpdateMessageEvent extends MessageEvent {

    private String message;

    public String getMessage() {
        return message;
    }
}
