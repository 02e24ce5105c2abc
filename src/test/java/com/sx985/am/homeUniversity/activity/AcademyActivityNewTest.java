/*
 * Robolectric tests of the university library screen against the server held by ServerTest. Each
 * test seeds universities through UniSeed, signs a user in or clears the access token, builds
 * AcademyActivityNew and reads the list from its UniLibraryAdapter. The signed-in test waits on
 * the adapter's size because the list fills from server replies, then narrows it through the type
 * popup. The logged-out test advances the main looper instead and checks that the login screen
 * opens.
 */
package com.sx985.am.homeUniversity.activity;

import com.sx985.am.usercenter.SignedIn;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.sx985.am.R;
import com.sx985.am.ServerTest;
import com.sx985.am.homeUniversity.adapter.UniLibraryAdapter;
import com.sx985.am.homeUniversity.adapter.UniTypePopWindowAdapterNew;
import com.sx985.am.homeUniversity.bean.UniLibraryBean;
import com.sx985.am.login.activity.LoginActivityNew;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.standin.server.Envelope.obj;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The university library: the user's province first, then a type filter from unipop.json. */
@RunWith(RobolectricTestRunner.class)
public class AcademyActivityNewTest extends ServerTest {

    /**
     * Returns academy names in adapter order, so toString gives a list such as "[浙江大学, 浙江工业大学]"
     * that one assertion can compare.
     */
    private static List<String> names(UniLibraryAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (UniLibraryBean.ListBean bean : adapter.getData()) {
            names.add(bean.getAcademyName());
        }
        return names;
    }

    @Test
    public void listsTheUsersProvinceThenFiltersByType() throws Exception {
        // Empties the university tables and seeds two 浙江 universities and one in 北京, so a province
        // filter leaves exactly two rows.
        UniSeed.academies(server);
        int userId = SignedIn.as(server, "13800000101");
        synchronized (server.state()) {
            // The area row stores "province,city" for this user; the part before the comma, "浙江",
            // is what the screen is expected to save as userProvince.
            server.state().insert("userAreas", obj("uid", String.valueOf(userId), "area", "浙江,杭州"));
        }
        AcademyActivityNew activity = Robolectric.buildActivity(AcademyActivityNew.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        final UniLibraryAdapter adapter = (UniLibraryAdapter) list.getAdapter();
        // await returns quietly after about 20 s, so the assertion that follows is what reports a
        // list that never reached two rows.
        UniSeed.await(() -> adapter.getData().size() == 2);
        assertEquals("[浙江大学, 浙江工业大学]", names(adapter).toString());
        assertEquals("浙江", PreferencesUtils.getString(activity, "userProvince"));

        activity.findViewById(R.id.ll_school_type_layout).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView types = popup.getContentView().findViewById(R.id.pop_uniType_recyclerView);
        UniTypePopWindowAdapterNew typeAdapter = (UniTypePopWindowAdapterNew) types.getAdapter();
        // Finds the popup row whose desc is "理工"; if no such type exists, get runs past the end
        // and the test fails with IndexOutOfBoundsException.
        int position = 0;
        while (!"理工".equals(typeAdapter.getData().get(position).getDesc())) {
            position++;
        }
        // row lays the popup list out first so a view holder exists at this position; the choice
        // takes effect only once rb_submit is pressed.
        UniSeed.row(types, position).performClick();
        popup.getContentView().findViewById(R.id.rb_submit).performClick();
        // Of the two 浙江 universities, only 浙江工业大学 was seeded with level 理工, so one row remains.
        UniSeed.await(() -> adapter.getData().size() == 1);
        assertEquals("[浙江工业大学]", names(adapter).toString());
    }

    @Test
    public void loggedOutItAsksToLogInAndLoadsNothing() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // An empty access token puts the app in the logged-out state.
        app.setAccessToken("");
        AcademyActivityNew activity = Robolectric.buildActivity(AcademyActivityNew.class).setup().get();
        onTop(activity);
        // The list's pull-to-refresh starts itself after a short delay.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivityNew.class.getName(), login.getComponent().getClassName());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(0, ((UniLibraryAdapter) list.getAdapter()).getData().size());
        assertEquals(false, activity.findViewById(R.id.ll_school_type_layout).isClickable());
    }
}
