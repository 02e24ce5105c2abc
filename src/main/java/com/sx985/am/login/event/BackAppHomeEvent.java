/*
 * Empty class with no fields or methods; an instance carries nothing beyond its type.
 */
package com.sx985.am.login.event;

public class BackAppHomeEvent {
}
