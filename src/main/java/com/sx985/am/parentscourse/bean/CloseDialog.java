/*
 * Fieldless marker type carrying no data; only its type identifies it.
 */
package com.sx985.am.parentscourse.bean;

public class CloseDialog {
}
