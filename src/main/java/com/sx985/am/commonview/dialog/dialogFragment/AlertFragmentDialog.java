/*
 * Shows a two-button alert as a DialogFragment. The Builder writes the layout id, texts and cancel
 * flag into an arguments Bundle and keeps the two callbacks as plain fields. build hands both to a
 * new instance and adds it to the activity's fragment manager. onCreateView then reads the Bundle,
 * inflates the layout, applies the cancel flag, fills the title, content and buttons, and wires
 * the clicks. The callbacks are not in the Bundle, so only the instance that build created holds
 * them.
 */
package com.sx985.am.commonview.dialog.dialogFragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.sx985.am.R;

/**
 * Two-button alert shown as a DialogFragment. Build it with {@link Builder}; {@link Builder#build()}
 * shows it. The layout (the default one or the one given by setContentViewId) holds a content
 * TextView, a left and a right button, and optionally a title TextView. Either button closes the
 * dialog, then runs its callback if one was set.
 */
public class AlertFragmentDialog extends DialogFragment {

    /**
     * Used as the fragment tag in the transaction that build commits.
     */
    private static final String TAG = "AlertFragmentDialog";
    /**
     * Keys of the arguments Bundle; the Builder writes them and onCreateView reads them, so both
     * sides must use the same constants.
     */
    private static final String KEY_LAYOUT = "layoutId";
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_CANCEL = "cancel";
    private static final String KEY_LEFT = "leftText";
    private static final String KEY_RIGHT = "rightText";

    /**
     * Set only by Builder.build, directly on this instance; either may be null, and then that
     * button only closes the dialog.
     */
    private LeftClickCallBack leftCallBack;
    private RightClickCallBack rightCallBack;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the window's own title area; any title comes from the layout's title TextView
        // instead.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Missing arguments count as an empty Bundle, so every default below applies: the default
        // layout, cancelable true, no title, and the buttons' texts from the layout.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        View view = inflater.inflate(args.getInt(KEY_LAYOUT, R.layout.dialog_alert_fragment), container, false);
        boolean cancel = args.getBoolean(KEY_CANCEL, true);
        // setCancelable covers the back key; outside touches are set on the dialog separately with
        // the same flag.
        setCancelable(cancel);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancel);
            if (getDialog().getWindow() != null) {
                // Clears the window background so only the inflated layout's own background is
                // drawn.
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        TextView title = (TextView) view.findViewById(R.id.tv_dialog_title);
        // A custom layout may have no title view; when it does, a null or empty title hides it
        // instead of showing a blank row.
        if (title != null) {
            String titleText = args.getString(KEY_TITLE);
            if (TextUtils.isEmpty(titleText)) {
                title.setVisibility(View.GONE);
            } else {
                title.setVisibility(View.VISIBLE);
                title.setText(titleText);
            }
        }
        TextView content = (TextView) view.findViewById(R.id.tv_dialog_content);
        // The content view has no null check, so any layout given to setContentViewId must contain
        // it; a missing content string leaves the view empty.
        content.setText(args.getString(KEY_CONTENT));

        TextView left = (TextView) view.findViewById(R.id.tv_dialog_left);
        String leftText = args.getString(KEY_LEFT);
        // A null or empty text keeps the label that the layout itself defines.
        if (!TextUtils.isEmpty(leftText)) {
            left.setText(leftText);
        }
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the callback runs; dismissAllowingStateLoss does not
                // throw when the click arrives after the activity has saved its state.
                dismissAllowingStateLoss();
                if (leftCallBack != null) {
                    leftCallBack.dialogLeftBtnClick();
                }
            }
        });

        TextView right = (TextView) view.findViewById(R.id.tv_dialog_right);
        String rightText = args.getString(KEY_RIGHT);
        if (!TextUtils.isEmpty(rightText)) {
            right.setText(rightText);
        }
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (rightCallBack != null) {
                    rightCallBack.dialogRightBtnClick();
                }
            }
        });
        return view;
    }

    public interface LeftClickCallBack {
        void dialogLeftBtnClick();
    }

    public interface RightClickCallBack {
        void dialogRightBtnClick();
    }

    public static class Builder {
        private final FragmentActivity activity;
        /**
         * Every text, layout and cancel setter writes into this one Bundle, so calling a setter
         * twice keeps the last value.
         */
        private final Bundle args = new Bundle();
        private LeftClickCallBack leftCallBack;
        private RightClickCallBack rightCallBack;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        /**
         * Layout to inflate instead of the default one; it must hold the same view ids.
         */
        public Builder setContentViewId(int layoutId) {
            args.putInt(KEY_LAYOUT, layoutId);
            return this;
        }

        public Builder setTitle(String title) {
            args.putString(KEY_TITLE, title);
            return this;
        }

        public Builder setContent(String content) {
            args.putString(KEY_CONTENT, content);
            return this;
        }

        /**
         * false: back key and outside touches do not close the dialog.
         */
        public Builder setCancel(boolean cancel) {
            args.putBoolean(KEY_CANCEL, cancel);
            return this;
        }

        public Builder setLeftBtnText(String text) {
            args.putString(KEY_LEFT, text);
            return this;
        }

        public Builder setRightBtnText(String text) {
            args.putString(KEY_RIGHT, text);
            return this;
        }

        public Builder setLeftCallBack(LeftClickCallBack callBack) {
            leftCallBack = callBack;
            return this;
        }

        public Builder setRightCallBack(RightClickCallBack callBack) {
            rightCallBack = callBack;
            return this;
        }

        /**
         * Creates the dialog and shows it over the activity.
         */
        public AlertFragmentDialog build() {
            AlertFragmentDialog dialog = new AlertFragmentDialog();
            // The arguments must be set before the fragment is added, because onCreateView reads
            // them when the view is created.
            dialog.setArguments(args);
            dialog.leftCallBack = leftCallBack;
            dialog.rightCallBack = rightCallBack;
            // commitAllowingStateLoss lets build run even after the activity has saved its state.
            // The commit is asynchronous, so the returned dialog has no view yet when build
            // returns.
            activity.getSupportFragmentManager().beginTransaction().add(dialog, TAG).commitAllowingStateLoss();
            return dialog;
        }
    }
}
