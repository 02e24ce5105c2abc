/*
 * A dialog pinned to the bottom of the screen that offers the actions for one topic, such as pin,
 * feature, mute, delete, shield and report. initPopupWindow builds the content view once, keeps
 * it, and then shows or hides each row from three things: whether the viewer is an admin, whether
 * the topic is their own, and the delete-permission flag. Every action row except cancel sends its
 * clicks to the given fragment, so that fragment is the View.OnClickListener that handles the
 * chosen action. The method ends by calling the overridden show(), which stretches the window to
 * full width.
 */
package com.cyvozo.parents.am.zmcircle.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.circle.fragment.ZmCircleNewChildFragment;
import com.cyvozo.parents.am.zmcircle.personal.model.TopicListInfo;

import java.util.List;

public class BottomDialog extends Dialog {
    private Context mContext;
    private View inflate;

    /**
     * Sets bottom gravity and the enter/exit animation once at construction, so every later show()
     * slides in from the bottom.
     */
    public BottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.CityPickerAnim);
    }

    /**
     * Runs after super.show() so the window's attributes and decor view already exist. Clearing
     * the decor padding and setting MATCH_PARENT width lets the content reach both screen edges.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @SuppressLint("SetTextI18n")
    public void initPopupWindow(TopicListInfo model, int plateId, boolean isAdmin, int isHasDelTopicAuth, List<Integer> shieldedUsers, ZmCircleNewChildFragment fragment) {

        // The content view is inflated only on the first call and reused after that. A second call
        // therefore starts from the visibilities the previous call left behind, which is why most
        // rows are set explicitly in both branches below.
        if (inflate == null) {
            inflate = LayoutInflater.from(mContext).inflate(R.layout.item_zmcircle_shield_option, null);
            setContentView(inflate);
        }
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomDialog.this.dismiss();
            }
        });

        // Admin-only rows sit in one container, so a non-admin viewer gets them all hidden with a
        // single GONE at the else branch.
        if (isAdmin) {
            inflate.findViewById(R.id.admin_only_layout).setVisibility(View.VISIBLE);
            inflate.findViewById(R.id.tv_raise_top).setOnClickListener(fragment);
            inflate.findViewById(R.id.tv_recommend_topic).setOnClickListener(fragment);
            inflate.findViewById(R.id.tv_admin_shield).setOnClickListener(fragment);
            // admins may always delete
            isHasDelTopicAuth = 1;
            // Only a value of exactly 1 counts as pinned and gets the alternate label. Any other
            // value, 0 included, shows the default label.
            if (model.getHttpTop() == 1) {
                TextView mTvTop = inflate.findViewById(R.id.tv_raise_top);
                mTvTop.setText("取消置顶");
                mTvTop.setVisibility(View.VISIBLE);
                inflate.findViewById(R.id.view_raise_driver).setVisibility(View.VISIBLE);
            } else {
                TextView mTvTop = inflate.findViewById(R.id.tv_raise_top);
                mTvTop.setText("置顶");
            }
            if (model.getHttpEssential() == 1) {
                TextView mTvEssential = inflate.findViewById(R.id.tv_recommend_topic);
                mTvEssential.setText("取消加精");
                mTvEssential.setVisibility(View.VISIBLE);
                inflate.findViewById(R.id.view_recommend_driver).setVisibility(View.VISIBLE);
            } else {
                TextView mTvEssential = inflate.findViewById(R.id.tv_recommend_topic);
                mTvEssential.setText("加精");
            }

            if (model.getIsForbidden() == 1) {
                TextView tvIsForbidden = inflate.findViewById(R.id.tv_admin_shield);
                tvIsForbidden.setText("取消禁言");
            } else {
                TextView tvIsForbidden = inflate.findViewById(R.id.tv_admin_shield);
                tvIsForbidden.setText("禁言");
            }

            // On the viewer's own topic, the admin shield row and the divider above it are hidden,
            // and the admin can still pin or feature the topic.
            if (model.getIsOneSelf() == 1) {
                inflate.findViewById(R.id.tv_admin_shield).setVisibility(View.GONE);
                inflate.findViewById(R.id.view_above_admin_shield).setVisibility(View.GONE);
            } else {
                inflate.findViewById(R.id.tv_admin_shield).setVisibility(View.VISIBLE);
                inflate.findViewById(R.id.view_above_admin_shield).setVisibility(View.VISIBLE);
            }

        } else {
            inflate.findViewById(R.id.admin_only_layout).setVisibility(View.GONE);
        }

        // Own topic: delete is shown and wired, while shield and report are hidden with their
        // divider. Other users' topics take the else branch, where delete depends on
        // isHasDelTopicAuth.
        if (model.getIsOneSelf() == 1) {
            inflate.findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
            inflate.findViewById(R.id.tv_delete).setOnClickListener(fragment);
            inflate.findViewById(R.id.tv_shield_this).setVisibility(View.GONE);
            inflate.findViewById(R.id.tv_report).setVisibility(View.GONE);
            inflate.findViewById(R.id.view_divider1).setVisibility(View.GONE);
            inflate.findViewById(R.id.view_divider).setVisibility(View.VISIBLE);
        } else {
            inflate.findViewById(R.id.tv_delete).setVisibility(View.GONE);
            inflate.findViewById(R.id.view_divider).setVisibility(View.GONE);

            inflate.findViewById(R.id.tv_shield_this).setVisibility(View.VISIBLE);
            // Admins never see report on other users' topics. Non-admins see both shield and
            // report.
            if (isAdmin) {
                inflate.findViewById(R.id.tv_report).setVisibility(View.GONE);
                inflate.findViewById(R.id.view_divider1).setVisibility(View.GONE);
            } else {
                inflate.findViewById(R.id.tv_report).setVisibility(View.VISIBLE);
                inflate.findViewById(R.id.view_divider1).setVisibility(View.VISIBLE);
            }

            // A non-admin viewing someone else's topic sees delete only when the flag is exactly
            // 1. For admins this is always true, because of the override above.
            if (isHasDelTopicAuth == 1) {
                inflate.findViewById(R.id.view_divider).setVisibility(View.VISIBLE);
                inflate.findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
                inflate.findViewById(R.id.tv_delete).setOnClickListener(fragment);
            }
        }

        TextView mTvShied = inflate.findViewById(R.id.tv_shield_this);
        TextView mTvReport = inflate.findViewById(R.id.tv_report);

        // These listeners are attached even when the rows are hidden. A hidden row receives no
        // taps, so this has no effect until the row is made visible.
        mTvShied.setOnClickListener(fragment);
        mTvReport.setOnClickListener(fragment);
        // Showing comes last, so the dialog never appears with the previous call's row layout.
        show();
    }


}
