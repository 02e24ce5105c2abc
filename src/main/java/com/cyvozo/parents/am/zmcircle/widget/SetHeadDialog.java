/*
 * A full-width dialog at the bottom of the screen that offers take photo, choose from album and
 * cancel. Its content is built in onCreate, which runs on the first show. Photo and album taps go
 * to the HeadSetListener before the dialog closes.
 */
package com.cyvozo.parents.am.zmcircle.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvozo.parents.am.zmcircle.R;

public class SetHeadDialog extends Dialog implements View.OnClickListener {

    private TextView mBtnTakePhoto, mBtnChoose, mBtnCancle;
    public HeadSetListener mHeadSetListener;
    private Context mContext;

    public void setHeadSetListener(HeadSetListener headSetListener) {
        this.mHeadSetListener = headSetListener;
    }

    /**
     * The theme id goes straight to Dialog; the views are created later, in onCreate.
     */
    public SetHeadDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_set_head, null);
        mBtnTakePhoto = (TextView) view.findViewById(R.id.take_photo);
        mBtnChoose = (TextView) view.findViewById(R.id.select_from_album);
        mBtnCancle = (TextView) view.findViewById(R.id.cancle);
        mBtnTakePhoto.setOnClickListener(this);
        mBtnChoose.setOnClickListener(this);
        mBtnCancle.setOnClickListener(this);
        setContentView(view);

    }

    /**
     * Gravity and size are applied after super.show(), once the window is set up: it sits at the
     * bottom, spans the full width and wraps its content height.
     */
    @Override
    public void show() {
        super.show();
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    /**
     * mHeadSetListener is called without a null check, so setHeadSetListener must be called before
     * the photo or album item can be tapped; cancel needs no listener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.take_photo) {
            mHeadSetListener.takePhoto();
            dismiss();
        } else if (v.getId() == R.id.select_from_album) {
            mHeadSetListener.chooseFromAlbums();
            dismiss();
        } else if (v.getId() == R.id.cancle) {
            dismiss();
        }
    }

    public interface HeadSetListener {
        void takePhoto();

        void chooseFromAlbums();
    }
}
