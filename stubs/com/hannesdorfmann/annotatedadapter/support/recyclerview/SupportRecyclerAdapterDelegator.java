// Stand-in for AnnotatedAdapter's support-recyclerview module (com.hannesdorfmann, not served by
// any registry here): only the members this project calls. Implemented by the project's
// *AdapterDelegator classes, which create and bind the view holders of one adapter class.
package com.hannesdorfmann.annotatedadapter.support.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface SupportRecyclerAdapterDelegator {

    /** Throws if the adapter does not implement its binder interface. */
    void checkBinderInterfaceImplemented(SupportAnnotatedAdapter adapter);

    RecyclerView.ViewHolder onCreateViewHolder(SupportAnnotatedAdapter adapter, ViewGroup parent, int viewType);

    void onBindViewHolder(SupportAnnotatedAdapter adapter, RecyclerView.ViewHolder vh, int position);
}
