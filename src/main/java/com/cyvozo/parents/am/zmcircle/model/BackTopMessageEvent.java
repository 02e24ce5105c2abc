/*
 * Marker event with no data; its type alone carries the signal.
 */
package com.cyvozo.parents.am.zmcircle.model;

public class BackTopMessageEvent extends MessageEvent {

}
