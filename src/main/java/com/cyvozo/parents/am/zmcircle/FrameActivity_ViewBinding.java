/*
 * Butter Knife binding for FrameActivity. The constructor finds each @BindView field's view under
 * source by its id and assigns it to the activity, and unbind sets those fields back to null. Each
 * lookup goes through Utils.findRequiredViewAsType, which fails with the given field description
 * if the view is missing or has a different type, so a layout change that drops or retypes one of
 * these ids breaks binding at once.
 */
package com.cyvozo.parents.am.zmcircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FrameActivity_ViewBinding implements Unbinder {
	/**
	 * Activity being bound. unbind sets this to null, which marks the binding as cleared.
	 */
	private FrameActivity target;

	@UiThread
	public FrameActivity_ViewBinding(FrameActivity target, View source) {
		this.target = target;

		target.ivSkin = Utils.findRequiredViewAsType(source, R.id.iv_skin, "field 'ivSkin'", ImageView.class);
		target.ivHomepage = Utils.findRequiredViewAsType(source, R.id.iv_homepage, "field 'ivHomepage'", ImageView.class);
		target.rlHomepage = Utils.findRequiredViewAsType(source, R.id.rl_homepage, "field 'rlHomepage'", RelativeLayout.class);
		target.ivTeacherCircle = Utils.findRequiredViewAsType(source, R.id.iv_teacher_circle, "field 'ivTeacherCircle'", ImageView.class);
		target.rlTeacherCircle = Utils.findRequiredViewAsType(source, R.id.rl_teacher_circle, "field 'rlTeacherCircle'", RelativeLayout.class);
		target.ivPersonal = Utils.findRequiredViewAsType(source, R.id.iv_personal, "field 'ivPersonal'", ImageView.class);
		target.rlPersonal = Utils.findRequiredViewAsType(source, R.id.rl_personal, "field 'rlPersonal'", RelativeLayout.class);
		target.tvHomepage = Utils.findRequiredViewAsType(source, R.id.tv_homepage, "field 'tvHomepage'", TextView.class);
		target.tvTeacherCircle = Utils.findRequiredViewAsType(source, R.id.tv_teacher_circle, "field 'tvTeacherCircle'", TextView.class);
		target.tvPersonal = Utils.findRequiredViewAsType(source, R.id.tv_personal, "field 'tvPersonal'", TextView.class);
		target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RelativeLayout.class);
		target.loadingMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'loadingMessage'", TextView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		FrameActivity target = this.target;
		// A second unbind call finds target null and throws, so the bindings can be cleared only
		// once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the views so that the binding no longer refers to the activity.
		this.target = null;

		// Setting each view field to null drops the activity's references to the views of its
		// layout.
		target.ivSkin = null;
		target.ivHomepage = null;
		target.rlHomepage = null;
		target.ivTeacherCircle = null;
		target.rlTeacherCircle = null;
		target.ivPersonal = null;
		target.rlPersonal = null;
		target.tvHomepage = null;
		target.tvTeacherCircle = null;
		target.tvPersonal = null;
		target.loading = null;
		target.loadingMessage = null;
	}
}
