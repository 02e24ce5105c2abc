/*
 * Declares an empty response bean with no fields or methods.
 */
package com.sx985.am.register.bean;

public class ResponseBean {
}
