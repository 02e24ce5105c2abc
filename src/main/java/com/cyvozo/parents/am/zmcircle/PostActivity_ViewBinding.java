/*
 * Binds PostActivity's view fields to the views in its layout and clears them again later. The
 * constructor finds each view by id under the given root and assigns it, cast to the field's type.
 * unbind sets every field back to null and drops the activity. The layout holding all these ids
 * must exist before construction, and unbind may run only once.
 */
package com.cyvozo.parents.am.zmcircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.zmcircle.widget.RichEditText;
import com.cyvozo.teacher.lib_faceview.faceview.FacePanelView;

public class PostActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, whose null check uses it to detect a second call.
   */
  private PostActivity target;

  @UiThread
  public PostActivity_ViewBinding(PostActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to be present: a missing id makes the Utils call throw, naming
    // the quoted field, instead of leaving the field null.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewRight = Utils.findRequiredViewAsType(source, R.id.textViewRight, "field 'textViewRight'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.facePanelView = Utils.findRequiredViewAsType(source, R.id.facePanelView, "field 'facePanelView'", FacePanelView.class);
    target.editTextPostTitle = Utils.findRequiredViewAsType(source, R.id.editTextPostTitle, "field 'editTextPostTitle'", EditText.class);
    target.editTextPostContent = Utils.findRequiredViewAsType(source, R.id.editTextPostContent, "field 'editTextPostContent'", RichEditText.class);
    target.imageViewExpression = Utils.findRequiredViewAsType(source, R.id.imageViewExpression, "field 'imageViewExpression'", ImageView.class);
    target.imageViewSelectPicture = Utils.findRequiredViewAsType(source, R.id.imageViewSelectPicture, "field 'imageViewSelectPicture'", ImageView.class);
    // This lookup has no type argument, so the field receives a plain View.
    target.viewSelectPictureCount = Utils.findRequiredView(source, R.id.viewSelectPictureCount, "field 'viewSelectPictureCount'");
    target.textViewSelectPictureCount = Utils.findRequiredViewAsType(source, R.id.textViewSelectPictureCount, "field 'textViewSelectPictureCount'", TextView.class);
    target.textViewPostWordsNumber = Utils.findRequiredViewAsType(source, R.id.textViewPostWordsNumber, "field 'textViewPostWordsNumber'", TextView.class);
    target.textViewPictureDesc = Utils.findRequiredViewAsType(source, R.id.textViewPictureDesc, "field 'textViewPictureDesc'", TextView.class);
    target.linearLayoutPicture = Utils.findRequiredViewAsType(source, R.id.linearLayoutPicture, "field 'linearLayoutPicture'", LinearLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostActivity target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding stops referencing the activity.
    this.target = null;

    // Nulling each field drops the activity's references to these views, so every field bound in
    // the constructor must also be cleared here.
    target.textViewTitle = null;
    target.textViewRight = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.facePanelView = null;
    target.editTextPostTitle = null;
    target.editTextPostContent = null;
    target.imageViewExpression = null;
    target.imageViewSelectPicture = null;
    target.viewSelectPictureCount = null;
    target.textViewSelectPictureCount = null;
    target.textViewPostWordsNumber = null;
    target.textViewPictureDesc = null;
    target.linearLayoutPicture = null;
    target.loadingView = null;
  }
}
