/*
 * Opens an expert's personal page for an expert added to the server, waits for the name to load,
 * and opens the share sheet from the toolbar's right text. It checks that each of the four targets
 * has its label as the next sibling in its column, along with the cancel text, and that cancel
 * closes the sheet. A second opening checks that tapping the first target shows a toast and closes
 * the sheet.
 */
package com.sx985.am.commonview.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sx985.am.R;
import com.sx985.am.ServerTest;
import com.sx985.am.homeexperts.ExpertsTestData;
import com.sx985.am.homeexperts.activity.ExpertsPersonalPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.sx985.am.usercenter.OnScreen.shown;
import static com.sx985.am.usercenter.OnScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The share sheet, as an expert's page opens it: four targets by name, and 取消. */
@RunWith(RobolectricTestRunner.class)
public class ShareBottomDialogTest extends ServerTest {

    /**
     * The sheet must be the latest dialog shown, and it must be a ShareBottomDialog that is still
     * showing; otherwise the test fails here.
     */
    private static Dialog openShare(ExpertsPersonalPageActivity page) {
        page.findViewById(R.id.new_toolbar_right_tv).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareBottomDialog && share.isShowing());
        return share;
    }

    @Test
    public void targetsShowTheirNamesAndCancelCloses() throws Exception {
        int expertId = ExpertsTestData.addExpert(server, "郑老师");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertsPersonalPageActivity.class);
        intent.putExtra("expertsId", expertId);
        final ExpertsPersonalPageActivity page;
        // The server answers only after the first frame has laid out the tabs, as over a network.
        synchronized (server.state()) {
            // While the test holds the server state's lock, the answering threads must wait for
            // it, so the 100 ms of idling lays out the first frame before any data arrives.
            page = Robolectric.buildActivity(ExpertsPersonalPageActivity.class, intent).setup().get();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        final TextView name = page.findViewById(R.id.tv_experts_name);
        // Once the lock is released the answer comes on another thread; a filled name shows the
        // page has its data.
        waitFor(() -> name.getText().length() > 0);

        Dialog share = openShare(page);
        int[] targets = {R.id.weixin_friend, R.id.weixin_circle, R.id.qq, R.id.weibo};
        String[] names = {"微信好友", "朋友圈", "QQ", "微博"};
        for (int i = 0; i < targets.length; i++) {
            View target = shown(share.findViewById(targets[i]));
            ViewGroup column = (ViewGroup) target.getParent();
            // Each label is the view right after its target in the same parent, so a layout whose
            // order changes fails here.
            assertEquals(names[i], text(column.getChildAt(column.indexOfChild(target) + 1)));
        }
        assertEquals("取消", text(share.findViewById(R.id.cancel)));
        share.findViewById(R.id.cancel).performClick();
        // Cancel must dismiss the sheet, not merely hide its content.
        assertFalse(share.isShowing());

        // WeChat is not installed here: the tap says so and closes the sheet.
        share = openShare(page);
        // A fresh sheet is opened because the first one was dismissed by cancel.
        share.findViewById(R.id.weixin_friend).performClick();
        assertEquals("未安装微信", lastToast());
        assertFalse(share.isShowing());
    }
}
