/*
 * Abstract recycler adapter base that also takes on the footer binder contract, so each concrete
 * subclass must bind the footer holder.
 */
package com.sx985.am.framework;

import android.content.Context;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;

public abstract class BaseMvpLceAnnotatedAdapter extends SupportAnnotatedAdapter
        implements BaseMvpLceAnnotatedAdapterBinder {

    protected BaseMvpLceAnnotatedAdapter(Context context) {
        super(context);
    }

}
