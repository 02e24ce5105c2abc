package com.sx985.am.commonview.dialog;

/**
 * Has no members, so it holds no state and adds no behaviour.
 */
public class HomePageDialog {
}
