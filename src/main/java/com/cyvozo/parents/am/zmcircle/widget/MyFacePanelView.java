/*
 * Subclasses FacePanelView to inflate a different panel layout in init, and creates the inherited
 * helper bound to this view and registered as its expression listener.
 */
package com.cyvozo.parents.am.zmcircle.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.teacher.lib_faceview.faceview.FacePanelView;
import com.cyvozo.teacher.lib_faceview.faceview.FacePanelViewHelper;

public class MyFacePanelView extends FacePanelView {
    public MyFacePanelView(Context context) {
        super(context);
    }

    public MyFacePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void init(Context context) {
        inflate(getContext(), R.layout.my_zmcircle_layout_face_panel, this);
        // The null check keeps an existing helper instead of replacing it.
        if (mFaceHelper == null) {
            mFaceHelper = new FacePanelViewHelper(context, this);
            mFaceHelper.setOnExpressionListener(this);
        }
    }
}
