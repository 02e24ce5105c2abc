/*
 * Declares no members, so an instance carries no data beyond its type.
 */
package com.sx985.am.homeUniversity.bean;

public class UniQaRefresh {
}
