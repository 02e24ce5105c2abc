/*
 * Single-method callback interface whose implementers receive onAskMoreItem calls.
 */
package com.zenvevio.lib.common.base.Ibase;

public interface OnAskMoreListener {
    void onAskMoreItem();
}
