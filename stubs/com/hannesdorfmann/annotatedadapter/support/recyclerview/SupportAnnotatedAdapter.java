// Stand-in for AnnotatedAdapter's support-recyclerview module (com.hannesdorfmann, not served by
// any registry here): only the members this project calls. A RecyclerView adapter that hands view
// holder creation and binding to the delegator that
// com.hannesdorfmann.annotatedadapter.AutoSupportDelegators returns for the adapter's class.
package com.hannesdorfmann.annotatedadapter.support.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class SupportAnnotatedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String AUTO_DELEGATORS = "com.hannesdorfmann.annotatedadapter.AutoSupportDelegators";

    private static SupportRecyclerDelegators autoDelegators;

    protected LayoutInflater inflater;

    private final SupportRecyclerAdapterDelegator delegator;

    /**
     * A null context is allowed: the inflater is then taken from the RecyclerView when the first
     * view holder is created.
     */
    public SupportAnnotatedAdapter(Context context) {
        if (context != null) {
            inflater = LayoutInflater.from(context);
        }
        delegator = getDelegators().getDelegator(this);
        delegator.checkBinderInterfaceImplemented(this);
    }

    private static synchronized SupportRecyclerDelegators getDelegators() {
        if (autoDelegators == null) {
            try {
                autoDelegators = (SupportRecyclerDelegators) Class.forName(AUTO_DELEGATORS).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not load " + AUTO_DELEGATORS, e);
            }
        }
        return autoDelegators;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        return delegator.onCreateViewHolder(this, parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegator.onBindViewHolder(this, holder, position);
    }
}
