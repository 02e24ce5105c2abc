/*
 * Gives RecyclerView items horizontal spacing based on the screen width. getItemOffsets sets each
 * item's left inset to a quarter of the width left over after 330dp. It sets the right inset to
 * the same value too, except for RelativeLayout items at any adapter position other than 2.
 */
package com.cyvozo.parents.am.zmcircle.adapter.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Used only to convert the fixed 330dp width into pixels.
     */
    private Context context;

    public SpaceItemDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        //设置条目之间的间距
        if (view instanceof RelativeLayout
                && parent.getChildAdapterPosition(view) != 2) {

        } else {
            // Example: if the screen is 1080px and dpToPx returns 990 for 330dp, the gap is (1080
            // - 990) / 4 = 22.5, which the int cast truncates to 22.
            outRect.right = (int) ((ScreenUtils.getScreenWidth()
                    - com.zenvevio.lib.common.baseUtils.ScreenUtils.dpToPx(context, 330.0F)) / 4.0F);
        }

        //设置第一个Item的左边界
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = (int) ((ScreenUtils.getScreenWidth()
                    - com.zenvevio.lib.common.baseUtils.ScreenUtils.dpToPx(context, 330.0F)) / 4.0F);
        }
        //设置其余Item的左边界
        else {
            outRect.left = (int) ((ScreenUtils.getScreenWidth()
                    - com.zenvevio.lib.common.baseUtils.ScreenUtils.dpToPx(context, 330.0F)) / 4.0F);
        }
    }
}
