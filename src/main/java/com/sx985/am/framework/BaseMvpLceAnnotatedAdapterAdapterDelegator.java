/*
 * Builds and binds footer view holders for BaseMvpLceAnnotatedAdapter. onCreateViewHolder turns
 * view type 5 into a footer holder. onBindViewHolder picks the binder method by holder class and
 * calls the adapter's bindViewHolder. checkBinderInterfaceImplemented verifies beforehand that the
 * adapter implements the binder interface that method needs.
 */
package com.sx985.am.framework;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportRecyclerAdapterDelegator;
import com.sx985.am.R;

public class BaseMvpLceAnnotatedAdapterAdapterDelegator
    implements
      SupportRecyclerAdapterDelegator {

  @Override
  public void checkBinderInterfaceImplemented(SupportAnnotatedAdapter adapter) {
    // Rejects an adapter without the binder interface early, since onBindViewHolder casts the
    // adapter to that interface.
    if (!(adapter instanceof BaseMvpLceAnnotatedAdapterBinder)) {
      throw new RuntimeException("The adapter class BaseMvpLceAnnotatedAdapter must implement the binder interface BaseMvpLceAnnotatedAdapterBinder ");
    }
  }

  @SuppressLint("ResourceType")
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final SupportAnnotatedAdapter adapter, ViewGroup parent,
      int viewType) {

    // Throws ClassCastException for any other adapter. The adapter's inflater is used for the
    // footer layout.
    final BaseMvpLceAnnotatedAdapter ad = (BaseMvpLceAnnotatedAdapter) adapter;

    View view;

    switch (viewType) {
      // footer item view type
      case 5:
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView, while
        // parent still supplies the layout params.
        view = ad.getInflater().inflate(R.layout.load_more_footer, parent, false);
        RecyclerView.ViewHolder vh3 = new BaseMvpLceAnnotatedAdapterHolders.VIEWTYPE_FOOTER_ITEM_ViewHolder(view);
        return vh3;

      default:

        // Every view type other than 5 fails here.
        throw new IllegalArgumentException("Unknown view type " + viewType);

    }

  }

  @Override
  public void onBindViewHolder(SupportAnnotatedAdapter adapter, RecyclerView.ViewHolder vh, int position) {
    BaseMvpLceAnnotatedAdapterBinder binder = (BaseMvpLceAnnotatedAdapterBinder) adapter;

    // Dispatch goes by holder class, not view type, so a holder of any other class is rejected
    // below.
    if (vh instanceof BaseMvpLceAnnotatedAdapterHolders.VIEWTYPE_FOOTER_ITEM_ViewHolder) {
      binder.bindViewHolder(
          (BaseMvpLceAnnotatedAdapterHolders.VIEWTYPE_FOOTER_ITEM_ViewHolder) vh, position);
    } else {

      throw new IllegalArgumentException("Binder method not found for unknown viewholder class "
          + vh.toString());
    }

  }

}
