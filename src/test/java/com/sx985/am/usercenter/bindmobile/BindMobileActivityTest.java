package com.sx985.am.usercenter.bindmobile;

import android.support.v7.widget.RecyclerView;

import com.standin.server.State;
import com.sx985.am.R;
import com.sx985.am.ServerTest;
import com.sx985.am.usercenter.SignedIn;
import com.sx985.am.usercenter.bindmobile.activity.PerfectChildInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.sx985.am.usercenter.Rows.row;
import static com.sx985.am.usercenter.SignedIn.startedIntent;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My children: the bound children are listed, and at ten no more may be added. */
@RunWith(RobolectricTestRunner.class)
public class BindMobileActivityTest extends ServerTest {

    @Test
    public void tenChildrenAreListedAndNoMoreMayBeAdded() throws Exception {
        int userId = SignedIn.as(server, "13800000061");
        State state = server.state();
        synchronized (state) {
            for (int i = 1; i <= 10; i++) {
                state.insert("children", row("userId", userId, "childName", "孩子" + i, "schoolName", "一中"));
            }
        }
        BindMobileActivity activity = Robolectric.buildActivity(BindMobileActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycler_child);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);
        assertTrue(list.getAdapter().getItemCount() >= 10);

        activity.findViewById(R.id.tv_continue_add_child).performClick();
        assertNull(startedIntent(PerfectChildInfoActivity.class));
    }
}
