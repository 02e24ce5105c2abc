/*
 * Binds the topic-draft page's views into fields of a TopicDraftActivity and clears them again.
 * The constructor looks each view up by id under the given root view and casts it to the field's
 * type. unbind sets those same seven fields back to null and drops the held activity, so each
 * binding can be cleared once.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.zmcircle.R;

public class TopicDraftActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is how a second unbind is detected.
   */
  private TopicDraftActivity target;

  @UiThread
  public TopicDraftActivity_ViewBinding(TopicDraftActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent from the layout or the
    // view has another type; the quoted field name only labels that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewRight = Utils.findRequiredViewAsType(source, R.id.textViewRight, "field 'textViewRight'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RelativeLayout.class);
    target.linearLayoutDelete = Utils.findRequiredViewAsType(source, R.id.linearLayoutDelete, "field 'linearLayoutDelete'", LinearLayout.class);
    target.textViewDelete = Utils.findRequiredViewAsType(source, R.id.textViewDelete, "field 'textViewDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDraftActivity target = this.target;
    // A second call throws instead of silently clearing an activity it no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity stops referencing the old view tree.
    target.toolbar = null;
    target.textViewTitle = null;
    target.textViewRight = null;
    target.recyclerView = null;
    target.loading = null;
    target.linearLayoutDelete = null;
    target.textViewDelete = null;
  }
}
