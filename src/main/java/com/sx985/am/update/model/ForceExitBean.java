/*
 * Declares no fields or methods, so it carries no data.
 */
package com.sx985.am.update.model;

public class ForceExitBean {
}
