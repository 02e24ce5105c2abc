/*
 * Empty base type; the package's event classes, such as FollowMessageEvent, extend it.
 */
package com.cyvozo.parents.am.zmcircle.model;

public class MessageEvent {
}
