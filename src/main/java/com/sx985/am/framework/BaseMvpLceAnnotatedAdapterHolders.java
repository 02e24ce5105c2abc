/*
 * Holds the view holder classes for the base adapter. The footer holder looks up its text view and
 * progress bar once, when it is created.
 */
package com.sx985.am.framework;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sx985.am.R;

public class BaseMvpLceAnnotatedAdapterHolders {

  @SuppressLint("ResourceType")
  public static class VIEWTYPE_FOOTER_ITEM_ViewHolder extends RecyclerView.ViewHolder {

    public TextView info;
    public ProgressBar progressBar;

    public VIEWTYPE_FOOTER_ITEM_ViewHolder(View root) {
      super(root);
      // If an id is absent from the layout the field stays null. A view of another type makes the
      // cast throw.
      info = (TextView) root.findViewById(R.id.tv_foot_view_item);
      progressBar = (ProgressBar) root.findViewById(R.id.progressbar);
    }
  }

}
