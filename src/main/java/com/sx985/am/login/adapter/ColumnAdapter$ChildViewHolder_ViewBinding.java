/*
 * Binds the image, name label and checkbox of a ColumnAdapter.ChildViewHolder from its item view,
 * and clears those fields on unbind. Each lookup is required, so a missing id throws during
 * binding.
 */
package com.sx985.am.login.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;

public class ColumnAdapter$ChildViewHolder_ViewBinding implements Unbinder {
    private ColumnAdapter.ChildViewHolder target;

    @UiThread
    public ColumnAdapter$ChildViewHolder_ViewBinding(ColumnAdapter.ChildViewHolder target, View source) {
        this.target = target;

        target.columnIv = Utils.findRequiredViewAsType(source, R.id.column_iv, "field 'columnIv'", ImageView.class);
        target.tvColumnName = Utils.findRequiredViewAsType(source, R.id.column_name_tv, "field 'tvColumnName'", TextView.class);
        target.cbColumnCheck = Utils.findRequiredViewAsType(source, R.id.column_cb_select, "field 'cbColumnCheck'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared first, so calling unbind twice throws rather than silently
        // repeating.
        ColumnAdapter.ChildViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.columnIv = null;
        target.tvColumnName = null;
        target.cbColumnCheck = null;
    }
}
