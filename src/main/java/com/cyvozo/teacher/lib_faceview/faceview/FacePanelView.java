/*
 * Emoji panel that inflates layout_face_panel into itself, creates a FacePanelViewHelper for
 * itself and registers as that helper's expression listener. Selections and deletions from the
 * helper pass through onFaceSelected and onFaceDeleted to an outside FacePanelListener and are
 * dropped while none is set. hidePanel and onOpenPanel switch visibility between GONE and VISIBLE
 * and report the new state to that same listener, calling it directly, so setFacePanelListener
 * must come before either.
 */
package com.cyvozo.teacher.lib_faceview.faceview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cyvozo.teacher.lib_faceview.R;

/**
 * View 版本
 * 功  能： 自定义表情界面
 */

public class FacePanelView extends LinearLayout implements FacePanelViewHelper.OnExpressionListener {



    public FacePanelView(Context context) {
        super(context);
        init(context);
    }

    public FacePanelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FacePanelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FacePanelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private FacePanelListener facePanelListener;


    protected FacePanelViewHelper mFaceHelper;

    /**
     * Runs from every constructor; the null check stops a second helper from being created if init
     * runs again.
     */
    protected void init(Context context){
        inflate(getContext(), R.layout.layout_face_panel, this);
        if(mFaceHelper == null){
            mFaceHelper = new FacePanelViewHelper(context, this);
            mFaceHelper.setOnExpressionListener(this);
        }
    }

    /**
     * INVISIBLE also counts as shown; only GONE means hidden.
     */
    public boolean isShow(){
        return getVisibility() != GONE;
    }

    public void hidePanel(){
        setVisibility(GONE);
        facePanelListener.onFacePanelStateChange(false);
    }

    public void onOpenPanel(){
        setVisibility(VISIBLE);
        facePanelListener.onFacePanelStateChange(true);
    }

    @Override
    public void onFaceSelected(EmojiModel emojiModel) {
        if(facePanelListener != null){
            facePanelListener.onFaceSelected(emojiModel);
        }
    }

    @Override
    public void onFaceDeleted() {
        if(facePanelListener != null){
            facePanelListener.onFaceDeleted();
        }
    }

    public FacePanelListener getFacePanelListener() {
        return facePanelListener;
    }

    public void setFacePanelListener(FacePanelListener facePanelListener) {
        this.facePanelListener = facePanelListener;
    }

    /**
     * Adds the open/closed callback to the helper's selection and deletion callbacks, so one
     * object receives all three.
     */
    public interface FacePanelListener extends FacePanelViewHelper.OnExpressionListener{
        void onFacePanelStateChange(boolean isShow);
    }
}
