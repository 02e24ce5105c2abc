/*
 * Packs the arguments of one row child click so the login-check around advice can resume it later.
 * When resumed, run unpacks the saved array in its fixed order and calls the static click handler.
 */
package com.cyvozo.parents.am.zmcircle.circle.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ItemChildClickClosure extends AroundClosure {
    public ItemChildClickClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        // The index order must match the array built in ItemChildClickListener.onItemChildClick:
        // listener, adapter, view, boxed position, then join point.
        ItemChildClickListener.handleItemChildClick((ItemChildClickListener) state[0], (BaseQuickAdapter) state[1], (View) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
