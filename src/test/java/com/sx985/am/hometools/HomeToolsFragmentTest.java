/*
 * Seeds one tool and opens MyTestToolActivity, whose grid is filled from the server. Tapping the
 * tool is expected to create a "toolFeedbacks" row on the server and then start WebViewActivity.
 * The test checks the web page opens the tool's link with that row's uid appended as a query, and
 * that the tool's title is passed as "withToolBar".
 */
package com.sx985.am.hometools;

import com.sx985.am.usercenter.SignedIn;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.sx985.am.R;
import com.sx985.am.ServerTest;
import com.sx985.am.usercenter.mytest.MyTestToolActivity;
import com.sx985.am.webview.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.standin.server.Envelope.obj;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The tools grid: the server's tools, and a tool opening with the user's feedback id. */
@RunWith(RobolectricTestRunner.class)
public class HomeToolsFragmentTest extends ServerTest {

    @After
    public void logOut() {
        SignedIn.out();
    }

    @Test
    public void toolOpensItsPageWithTheUsersFeedbackId() throws Exception {
        SignedIn.as(server, "13800000021");
        Map<String, Object> tool;
        synchronized (server.state()) {
            tool = server.state().insert("tools", obj("title", "分数线查询", "link", "https://tools.example/score"));
        }
        final MyTestToolActivity activity = Robolectric.buildActivity(MyTestToolActivity.class).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.recycler_tool);
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        // One second of looper time lets the grid's rows be laid out before child 0 is clicked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        grid.getChildAt(0).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        String uid;
        synchronized (server.state()) {
            // The uid is read from the first feedback row, which assumes the tap made the only row
            // in that table.
            uid = (String) server.state().table("toolFeedbacks").get(0).get("uid");
        }
        assertEquals("https://tools.example/score?uid=" + uid, page.getStringExtra("webUrl"));
        assertEquals("分数线查询", page.getStringExtra("withToolBar"));
    }
}
