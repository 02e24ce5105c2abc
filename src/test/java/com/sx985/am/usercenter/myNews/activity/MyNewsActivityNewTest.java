/*
 * Robolectric tests for the my-messages screen, run against the shared server state. They cover
 * listing only the signed-in user's school messages newest first, the loading, empty and
 * back-button states, and a failed load recovered through the retry view. Tests seed
 * schoolMessages under the state's lock, build the activity, and poll with waitFor because
 * requests complete off the main thread. The second test holds the state's lock while the activity
 * is built, so the server cannot answer before the loading view has been inspected.
 */
package com.sx985.am.usercenter.myNews.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.standin.server.State;
import com.sx985.am.R;
import com.sx985.am.ServerTest;
import com.sx985.am.usercenter.OnScreen;
import com.sx985.am.usercenter.SignedIn;
import com.sx985.am.usercenter.myNews.bean.MyNewsFragmentListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static com.sx985.am.usercenter.Rows.row;
import static com.sx985.am.usercenter.Rows.shown;
import static com.sx985.am.usercenter.OnScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My messages: the school messages of the logged-in user, newest first. */
@RunWith(RobolectricTestRunner.class)
public class MyNewsActivityNewTest extends ServerTest {

    @Test
    public void ownSchoolMessagesNewestFirst() throws Exception {
        int userId = SignedIn.as(server, "13800000031");
        State state = server.state();
        synchronized (state) {
            // createTime values are millisecond strings. This user's two rows are 200000 ms apart.
            state.insert("schoolMessages", row("userId", userId, "academyName", "北京大学", "title", "招生简章发布", "createTime", "1700000000000"));
            // userId + 1000 belongs to another user. This row is newer than the first, so it must
            // be filtered out, not just sorted below.
            state.insert("schoolMessages", row("userId", userId + 1000, "academyName", "清华大学", "title", "别人的消息", "createTime", "1700000100000"));
            state.insert("schoolMessages", row("userId", userId, "academyName", "北京大学", "title", "开放日报名", "createTime", "1700000200000"));
        }
        MyNewsActivityNew activity = Robolectric.buildActivity(MyNewsActivityNew.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> !shown(list).isEmpty());

        List<MyNewsFragmentListBean.ListBean> messages = shown(list);
        // Two of the three rows belong to this user. The newer of them, with createTime
        // 1700000200000, must come first.
        assertEquals(2, messages.size());
        assertEquals("开放日报名", messages.get(0).getTitle());
    }

    @Test
    public void loadingThenNoMessagesSaySoAndBackCloses() throws Exception {
        // No rows are seeded for this user, so the load comes back empty.
        SignedIn.as(server, "13800000032");
        final MyNewsActivityNew activity;
        // The server answers only once the loading state has been read.
        synchronized (server.state()) {
            activity = Robolectric.buildActivity(MyNewsActivityNew.class).setup().get();
            assertEquals("我的消息", text(activity.findViewById(R.id.toolbar_mid)));
            ViewGroup states = activity.findViewById(R.id.load_layout);
            // The loading view is taken as the last child of load_layout, and its second child
            // holds the label.
            ViewGroup loading = (ViewGroup) states.getChildAt(states.getChildCount() - 1);
            assertEquals("加载中", text(loading.getChildAt(1)));
        }
        // The error text view may not exist until the empty answer arrives, so the check tests for
        // null before calling isShown.
        waitFor(() -> activity.findViewById(R.id.tv_error_info) != null && activity.findViewById(R.id.tv_error_info).isShown());

        assertEquals("暂无消息", text(activity.findViewById(R.id.tv_error_info)));
        // The result of OnScreen.shown is clicked, and that click must finish the activity.
        OnScreen.shown(activity.findViewById(R.id.toolbar_left)).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedLoadOffersARetryThatReloads() throws Exception {
        int userId = SignedIn.as(server, "13800000033");
        // A title the app cannot read as text: the first load fails.
        Map<String, Object> message = row("userId", userId, "academyName", "北京大学", "title", row("text", "招生简章发布"), "createTime", "1700000000000");
        State state = server.state();
        synchronized (state) {
            state.insert("schoolMessages", message);
        }
        final MyNewsActivityNew activity = Robolectric.buildActivity(MyNewsActivityNew.class).setup().get();
        // The reload view appears only after the failed load has been handled.
        waitFor(() -> activity.findViewById(R.id.loading_layout_reload) != null);
        View retry = activity.findViewById(R.id.loading_layout_reload);
        assertEquals("网络异常，点击重试", text(retry));

        synchronized (state) {
            // Repairing the title in the seeded map before the retry is what lets the second load
            // succeed.
            message.put("title", "招生简章发布");
        }
        retry.performClick();
        final RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> !shown(list).isEmpty());
        List<MyNewsFragmentListBean.ListBean> messages = shown(list);
        assertEquals("招生简章发布", messages.get(0).getTitle());
        // The refilled list must also be visible on screen.
        OnScreen.shown(list);
    }
}
