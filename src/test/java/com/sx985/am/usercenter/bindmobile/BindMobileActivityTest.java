/*
 * Drives the My children screen against the test server. One test puts ten children on the server
 * and checks that the add button then opens no form. The other takes one child through adding,
 * editing and deleting, comparing the list and the server's children table after each step.
 * Helpers open a form picker and confirm its first entry, read a user's server rows, read the
 * list's adapter data and tap a row's menu entry. Each step that waits on the network goes through
 * waitFor, and this file reads and writes the server state under its lock.
 */
package com.sx985.am.usercenter.bindmobile;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.standin.server.State;
import com.sx985.am.R;
import com.sx985.am.login.LoginAreaTest;
import com.sx985.am.usercenter.SignedIn;
import com.sx985.am.usercenter.bindmobile.activity.PerfectChildInfoActivity;
import com.sx985.am.usercenter.bindmobile.adapter.MobileAdapter;
import com.sx985.am.usercenter.bindmobile.model.MobileBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.sx985.am.usercenter.Rows.row;
import static com.sx985.am.usercenter.SignedIn.startedIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My children: the bound children are listed, added, edited and deleted; at ten no more may be added. */
@RunWith(RobolectricTestRunner.class)
public class BindMobileActivityTest extends LoginAreaTest {

    /**
     * Ten rows go straight into the server's children table for this user, so the screen's first
     * load returns all ten.
     */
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
        // waitFor stops at the first poll where the adapter exists with at least ten items; the
        // assertion after it fails if the polls ran out first.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);
        assertTrue(list.getAdapter().getItemCount() >= 10);

        activity.findViewById(R.id.tv_continue_add_child).performClick();
        // At ten children the add button must not start the child form; startedIntent drains the
        // activity queue and gives null when no such intent is in it.
        assertNull(startedIntent(PerfectChildInfoActivity.class));
    }

    /** Opens the picker of the row once its list has arrived and confirms its first entries. */
    private void pick(final PerfectChildInfoActivity screen, final int row) throws Exception {
        // The row is tapped again on each poll, because the picker opens only once its list has
        // arrived. Polling ends at the first tap that leaves the latest popup showing.
        waitFor(() -> {
            click(screen.findViewById(row));
            PopupWindow picker = shadowOf(app).getLatestPopupWindow();
            return picker != null && picker.isShowing();
        });
        // Confirming at once keeps the picker's first entry, which the add test's school and id
        // assertions depend on.
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ok));
    }

    /** The children the server keeps for the user. */
    private static List<Map<String, Object>> children(int userId) {
        // Filters the whole children table by user id; the id is boxed so equals compares it with
        // the Integer stored in each row.
        List<Map<String, Object>> mine = new ArrayList<>();
        synchronized (server.state()) {
            for (Map<String, Object> child : server.state().table("children")) {
                if (Integer.valueOf(userId).equals(child.get("userId"))) {
                    mine.add(child);
                }
            }
        }
        return mine;
    }

    /** The children the list shows. */
    private static List<MobileBean> shown(RecyclerView rows) {
        // Reads MobileAdapter's own list; the cast fails if the screen sets an adapter of another
        // class.
        return ((MobileAdapter) rows.getAdapter()).getmDatas();
    }

    /** Taps the list's first row and then the entry of its edit/delete menu. */
    private static void menu(RecyclerView rows, int entry) {
        // Row 0 must already be laid out, or findViewHolderForAdapterPosition returns null; the
        // tap opens a dialog, and the entry is then looked up in the latest dialog.
        click(rows.findViewHolderForAdapterPosition(0).itemView);
        click(ShadowDialog.getLatestDialog().findViewById(entry));
    }

    @Test
    public void childIsAddedEditedAndDeleted() throws Exception {
        // seedPlaces, from the login test base, fills the area and school data; the ids it returns
        // are the ones the stored child must carry.
        Map<String, Integer> places = seedPlaces();
        final int userId = SignedIn.as(server, "13800000062");
        final BindMobileActivity screen = Robolectric.buildActivity(BindMobileActivity.class).setup().get();
        final RecyclerView rows = screen.findViewById(R.id.recycler_child);
        // A new user has no children, so the empty layout shows once the first load ends; waiting
        // for it keeps the add below from racing that load.
        waitFor(() -> screen.findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE);

        // Add: name, sex, area, school, grade (the pickers' first entries) and class.
        click(screen.findViewById(R.id.tv_bind_child));
        // The tap only queues the form's intent; the form is built from that intent so it gets
        // whatever extras the screen passes.
        final PerfectChildInfoActivity add = Robolectric.buildActivity(PerfectChildInfoActivity.class,
                startedIntent(PerfectChildInfoActivity.class)).setup().get();
        ((EditText) add.findViewById(R.id.et_name_show)).setText("张小明");
        ((RadioButton) add.findViewById(R.id.rb_man)).setChecked(true);
        pick(add, R.id.rl_city_layout);
        pick(add, R.id.rl_school_layout);
        pick(add, R.id.rl_grade_layout);
        ((EditText) add.findViewById(R.id.et_class_show)).setText("3班");
        assertTrue(add.findViewById(R.id.tv_next_btn).isEnabled());
        click(add.findViewById(R.id.tv_next_btn));
        // Saving finishes the form once the server answers, and the list then reloads to one row.
        waitFor(add::isFinishing);
        waitFor(() -> shown(rows).size() == 1);
        assertEquals("杭州二中", shown(rows).get(0).getSchool());
        // The stored row must hold the area and school ids of the pickers' first entries, and the
        // checked male button as childSex 1.
        Map<String, Object> child = children(userId).get(0);
        assertEquals(places.get("area"), child.get("areaId"));
        assertEquals(places.get("school"), child.get("schoolId"));
        assertEquals(1, child.get("childSex"));

        // Edit: the form opens filled in; the new name is stored on the same child.
        menu(rows, R.id.tv_top);
        // The one-element array lets the polling lambda store the intent it finds.
        final Intent[] edit = new Intent[1];
        waitFor(() -> (edit[0] = startedIntent(PerfectChildInfoActivity.class)) != null);
        assertEquals("杭州二中", edit[0].getStringExtra("schoolName"));
        final PerfectChildInfoActivity modify = Robolectric.buildActivity(PerfectChildInfoActivity.class, edit[0]).setup().get();
        // The edit form is filled from the intent's extras, including the area's full name.
        assertEquals("浙江省杭州市西湖区", ((TextView) modify.findViewById(R.id.tv_city_show)).getText().toString());
        ((EditText) modify.findViewById(R.id.et_name_show)).setText("张大明");
        click(modify.findViewById(R.id.tv_next_btn));
        waitFor(modify::isFinishing);
        waitFor(() -> "张大明".equals(shown(rows).get(0).getChildName()));
        // Still one child, with the same school and class: the edit updates the row instead of
        // adding one.
        assertEquals(1, children(userId).size());
        assertEquals(places.get("school"), children(userId).get(0).get("schoolId"));
        assertEquals("3班", children(userId).get(0).get("childClass"));

        // Delete, confirmed: none is left and the screen says so.
        menu(rows, R.id.tv_center);
        // The delete entry opens a confirmation dialog, whose right button confirms.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right));
        waitFor(() -> children(userId).isEmpty() && screen.findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE);
        // With no children the list itself is hidden, not just emptied.
        assertEquals(View.GONE, rows.getVisibility());
    }
}
