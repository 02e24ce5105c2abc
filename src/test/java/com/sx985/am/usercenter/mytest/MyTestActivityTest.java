/*
 * Robolectric test that seeds one tool result for a signed-in user, opens the my-tests activity,
 * and checks that its RecyclerView lists exactly that result by title.
 */
package com.sx985.am.usercenter.mytest;

import android.support.v7.widget.RecyclerView;

import com.standin.server.State;
import com.sx985.am.R;
import com.sx985.am.ServerTest;
import com.sx985.am.usercenter.SignedIn;
import com.sx985.am.usercenter.mytest.model.MyTestModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.sx985.am.usercenter.Rows.row;
import static com.sx985.am.usercenter.Rows.shown;
import static org.junit.Assert.assertEquals;

/** My tests: the results of the tools the user took. */
@RunWith(RobolectricTestRunner.class)
public class MyTestActivityTest extends ServerTest {

    @Test
    public void toolResultsAreListed() throws Exception {
        int userId = SignedIn.as(server, "13800000041");
        State state = server.state();
        synchronized (state) {
            // fallBack points at a path under the test server's own base URL.
            state.insert("toolResults", row("userId", userId, "title", "性格测试", "fallBack", server.getBaseUrl() + "h5/result/1"));
        }
        MyTestActivity activity = Robolectric.buildActivity(MyTestActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The load is asynchronous, so the test polls until the adapter has items.
        waitFor(() -> !shown(list).isEmpty());

        List<MyTestModule.Datum> results = shown(list);
        // Exactly one row was seeded for this user, so exactly one item is expected.
        assertEquals(1, results.size());
        assertEquals("性格测试", results.get(0).getTitle());
    }
}
