/*
 * Marker subtype of MessageEvent with no fields of its own, so its type alone tells subscribers
 * which event it is.
 */
package com.cyvozo.parents.am.zmcircle.model;

public class ViewPhotoMessageEvent extends MessageEvent {
}
