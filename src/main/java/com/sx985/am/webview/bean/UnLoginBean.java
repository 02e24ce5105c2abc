/*
 * Declares an empty class with no fields, methods or explicit constructor.
 */
package com.sx985.am.webview.bean;

public class UnLoginBean {
}
