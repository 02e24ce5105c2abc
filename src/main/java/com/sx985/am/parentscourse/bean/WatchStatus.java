/*
 * Fieldless type with no members; only its type carries meaning.
 */
package com.sx985.am.parentscourse.bean;

public class WatchStatus {
}
