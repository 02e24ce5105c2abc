/*
 * Abstract base that turns a list of items into display strings: subclasses supply text(item), and
 * callers read it by index, with a null list counted as empty.
 */
package com.sx985.am.homepage.adpater;

import java.util.List;

public abstract class DataSetAdapter<T> {

    List<T> data;

    protected abstract String text(T item);

    /**
     * The index must be below getItemCount().
     */
    public final String getText(int index) {
        return this.text(this.data.get(index));
    }

    public int getItemCount() {
        return this.data != null && !this.data.isEmpty() ? this.data.size() : 0;
    }

    public boolean isEmpty() {
        return this.data == null || this.data.isEmpty();
    }
}
