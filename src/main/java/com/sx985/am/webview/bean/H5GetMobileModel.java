/*
 * Declares an empty class with no fields or methods, so instances differ only by their type.
 */
package com.sx985.am.webview.bean;

public class H5GetMobileModel {
}
