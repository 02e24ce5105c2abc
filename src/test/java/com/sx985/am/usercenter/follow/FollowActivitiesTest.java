/*
 * Robolectric tests that seed the shared server state with followed and unfollowed experts and
 * schools, open the follow-list activities and check which rows their RecyclerView shows. Each
 * test signs in its own phone number, inserts rows while holding the state's monitor, then builds
 * the activity and polls with waitFor until the list has items, because loading finishes off the
 * main thread. The school test also lays the list out so that its first row exists, clicks that
 * row's follow button, and checks both the toast and the follow table.
 */
package com.sx985.am.usercenter.follow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.standin.server.State;
import com.sx985.am.R;
import com.sx985.am.ServerTest;
import com.sx985.am.usercenter.SignedIn;
import com.sx985.am.usercenter.follow.bean.FollowProfessorBean;
import com.sx985.am.usercenter.follow.bean.FollowSchoolBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.sx985.am.usercenter.Rows.row;
import static com.sx985.am.usercenter.Rows.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The experts and the schools the user follows. */
@RunWith(RobolectricTestRunner.class)
public class FollowActivitiesTest extends ServerTest {

    @Test
    public void followedExpertsAreListed() throws Exception {
        // The returned id is what links the follow row to the signed-in user.
        int userId = SignedIn.as(server, "13800000021");
        State state = server.state();
        // Seeding runs while holding the state's monitor, as every read and write of state in
        // these tests does.
        synchronized (state) {
            // insert returns the stored row, and its generated id becomes the expertId of the
            // follow. The second expert is never followed, so a list of exactly one item shows
            // that the list is filtered.
            Object followed = state.insert("experts", row("name", "王教授", "title", "招生顾问")).get("id");
            state.insert("experts", row("name", "李老师"));
            state.insert("expertFollows", row("userId", userId, "expertId", followed));
        }
        ProfessorFollowActivity activity = Robolectric.buildActivity(ProfessorFollowActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The list fills asynchronously, so waitFor polls until shown yields a non-empty list of
        // adapter items.
        waitFor(() -> !shown(list).isEmpty());

        // shown is generic, so the element type comes from the assignment.
        List<FollowProfessorBean.ProfessorListBean> experts = shown(list);
        assertEquals(1, experts.size());
        assertEquals("王教授", experts.get(0).getName());
    }

    @Test
    public void followedSchoolsAreListed() throws Exception {
        int userId = SignedIn.as(server, "13800000022");
        State state = server.state();
        synchronized (state) {
            // There are two schools and only code 10003 is followed, so only that school may
            // appear.
            state.insert("academies", row("academyCode", "10001", "academyName", "北京大学"));
            state.insert("academies", row("academyCode", "10003", "academyName", "清华大学"));
            state.insert("academyFollows", row("userId", userId, "academyCode", "10003"));
        }
        SchoolFollowActivity activity = Robolectric.buildActivity(SchoolFollowActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> !shown(list).isEmpty());

        List<FollowSchoolBean.ListBean> schools = shown(list);
        assertEquals(1, schools.size());
        assertEquals("清华大学", schools.get(0).getAcademyName());

        // Measuring and laying out at 1080x1920 makes the RecyclerView create its view holders.
        // Without this, findViewHolderForAdapterPosition(0) has nothing to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TextView follow = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_follow);
        assertEquals("已关注", follow.getText().toString());
        // A followed school's button unfollows it.
        follow.performClick();
        // The unfollow answer arrives off the main thread, and the toast is the visible sign that
        // it completed.
        waitFor(() -> "取消关注成功".equals(lastToast()));
        assertEquals("取消关注成功", lastToast());
        synchronized (state) {
            // This user followed only one school, so after the unfollow no follow row for this
            // user may remain.
            assertTrue(state.table("academyFollows").stream().noneMatch(f -> userId == (Integer) f.get("userId")));
        }
    }
}
