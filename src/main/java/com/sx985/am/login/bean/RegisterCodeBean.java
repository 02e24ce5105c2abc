/*
 * Declares no fields or methods; an instance carries only its type.
 */
package com.sx985.am.login.bean;

public class RegisterCodeBean {
}
