/*
 * Binds the views of PersonInfoEditActivity's layout into the activity's fields and wires one
 * click handler, then undoes both on unbind. The constructor looks up twenty views under the given
 * source view by resource id, each cast to its field's declared type. It then registers a
 * debounced click listener on the source view itself, which forwards to the activity's
 * onViewClicked. unbind may run once after construction: it drops the target reference, nulls
 * every bound field and detaches the listener, so the activity and its views can be released.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.widget.CircleImageView;

public class PersonInfoEditActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private PersonInfoEditActivity target;

  /**
   * Kept only so unbind can remove the click listener registered on the source view.
   */
  private View viewSource;

  @UiThread
  public PersonInfoEditActivity_ViewBinding(final PersonInfoEditActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: if the id is absent under source or the view is not of the given
    // class, ButterKnife throws with the quoted field description, so these ids must stay in step
    // with the layout.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tvSaveInfo = Utils.findRequiredViewAsType(source, R.id.tv_save_info, "field 'tvSaveInfo'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleTv'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.etIntro = Utils.findRequiredViewAsType(source, R.id.et_intro, "field 'etIntro'", EditText.class);
    target.tvSelectSex = Utils.findRequiredViewAsType(source, R.id.tv_select_sex, "field 'tvSelectSex'", TextView.class);
    target.tvRoleContent = Utils.findRequiredViewAsType(source, R.id.tv_role_content, "field 'tvRoleContent'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", RelativeLayout.class);
    target.llEditHead = Utils.findRequiredViewAsType(source, R.id.ll_edit_head, "field 'llEditHead'", LinearLayout.class);
    target.imageViewDelete2 = Utils.findRequiredViewAsType(source, R.id.imageViewDelete2, "field 'imageViewDelete2'", ImageView.class);
    target.llShowTeacher = Utils.findRequiredViewAsType(source, R.id.ll_is_show_teacher, "field 'llShowTeacher'", LinearLayout.class);
    target.animationHead = Utils.findRequiredViewAsType(source, R.id.animationHead, "field 'animationHead'", ImageView.class);
    target.imageViewDelete = Utils.findRequiredViewAsType(source, R.id.imageViewDelete, "field 'imageViewDelete'", ImageView.class);
    target.tvCityContent = Utils.findRequiredViewAsType(source, R.id.tv_city_content, "field 'tvCityContent'", TextView.class);
    target.tvSchoolContent = Utils.findRequiredViewAsType(source, R.id.tv_school_content, "field 'tvSchoolContent'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.rlPersonInfo = Utils.findRequiredViewAsType(source, R.id.rl_person_info, "field 'rlPersonInfo'", RelativeLayout.class);
    target.etRelName = Utils.findRequiredViewAsType(source, R.id.et_rel_name, "field 'etRelName'", EditText.class);
    target.etClass = Utils.findRequiredViewAsType(source, R.id.et_class, "field 'etClass'", EditText.class);
    // The listener goes on source, the root passed in, not on one of the views above, so a click
    // on that root that no child consumes reaches onViewClicked.
    view = source;
    viewSource = view;
    // DebouncingOnClickListener drops repeat taps that arrive while an earlier click is still
    // being handled, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoEditActivity target = this.target;
    // Reading and then clearing target first makes a repeated call fail fast with
    // IllegalStateException rather than run the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tvSaveInfo = null;
    target.titleTv = null;
    target.ivHead = null;
    target.etNickname = null;
    target.etIntro = null;
    target.tvSelectSex = null;
    target.tvRoleContent = null;
    target.loadingView = null;
    target.llEditHead = null;
    target.imageViewDelete2 = null;
    target.llShowTeacher = null;
    target.animationHead = null;
    target.imageViewDelete = null;
    target.tvCityContent = null;
    target.tvSchoolContent = null;
    target.tvGrade = null;
    target.rlPersonInfo = null;
    target.etRelName = null;
    target.etClass = null;

    // Detaching the listener drops the root view's reference to the anonymous listener, which
    // captures target.
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
