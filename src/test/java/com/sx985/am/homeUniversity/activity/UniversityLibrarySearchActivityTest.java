/*
 * Tests UniversityLibrarySearchActivity and how its follow state links to the library list.
 * search() builds the screen, types the text, fires the search action and waits until the
 * pull-to-refresh header has been replaced, which marks the reload as done, so results are final
 * before any assertion. The follow test opens AcademyActivityNew first and keeps its adapter, so
 * changes made on the search screen can be checked on the library list afterwards.
 */
package com.sx985.am.homeUniversity.activity;

import com.sx985.am.usercenter.SignedIn;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.sx985.am.R;
import com.sx985.am.ServerTest;
import com.sx985.am.homeUniversity.adapter.UniLibraryAdapter;
import com.sx985.am.webview.WebViewActivity;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Searching universities by name; following one; the library list hears of it. */
@RunWith(RobolectricTestRunner.class)
public class UniversityLibrarySearchActivityTest extends ServerTest {

    private UniversityLibrarySearchActivity search(String text) throws Exception {
        UniversityLibrarySearchActivity search = Robolectric.buildActivity(UniversityLibrarySearchActivity.class).setup().get();
        SmartRefreshLayout refresh = search.findViewById(R.id.swipeRefresh);
        // The header is captured before the search starts, because awaitRefreshed waits for a
        // different header object; capturing it afterwards could miss the swap.
        RefreshHeader header = refresh.getRefreshHeader();
        EditText input = search.findViewById(R.id.et_search);
        input.setText(text);
        // Fires the keyboard's search action on the field, which starts the query.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        UniLibraryAdapter adapter = (UniLibraryAdapter) ((RecyclerView) search.findViewById(R.id.recycler_view)).getAdapter();
        UniSeed.awaitRefreshed(refresh, header);
        return search;
    }

    @Test
    public void findsByNameAndOpensTheDetailPage() throws Exception {
        UniSeed.academies(server);
        SignedIn.as(server, "13800000201");
        // With userProvince stored, the screen has a province to pass on; the detail intent below
        // carries it as userArea.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "userProvince", "浙江");
        // "工业" matches only 浙江工业大学 among the three seeded names.
        UniversityLibrarySearchActivity search = search("工业");
        RecyclerView list = search.findViewById(R.id.recycler_view);
        UniLibraryAdapter adapter = (UniLibraryAdapter) list.getAdapter();
        assertEquals(1, adapter.getData().size());
        assertEquals("浙江工业大学", adapter.getData().get(0).getAcademyName());

        // A result row opens the university's detail in WebViewActivity, keyed by its code 10337.
        UniSeed.row(list, 0).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("10337", detail.getStringExtra("academyCode"));
        assertEquals("浙江", detail.getStringExtra("userArea"));
    }

    @Test
    public void sayWhenNothingIsFound() throws Exception {
        UniSeed.academies(server);
        SignedIn.as(server, "13800000203");
        UniversityLibrarySearchActivity search = search("清华");
        RecyclerView list = search.findViewById(R.id.recycler_view);
        assertEquals(0, ((UniLibraryAdapter) list.getAdapter()).getData().size());
        // With no data, the adapter shows its empty view at position 0, and that view's first
        // child holds the not-found message.
        TextView empty = (TextView) ((ViewGroup) UniSeed.row(list, 0)).getChildAt(0);
        assertEquals("没有找到相关院校", empty.getText().toString());
    }

    @Test
    public void followInTheListThenUnfollowInSearchUpdatesTheList() throws Exception {
        UniSeed.academies(server);
        SignedIn.as(server, "13800000202");
        // No userAreas row is inserted here, so the preference alone supplies the province.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "userProvince", "浙江");
        AcademyActivityNew library = Robolectric.buildActivity(AcademyActivityNew.class).setup().get();
        RecyclerView list = library.findViewById(R.id.recycler_view);
        UniLibraryAdapter adapter = (UniLibraryAdapter) list.getAdapter();
        SmartRefreshLayout refresh = library.findViewById(R.id.swipeRefresh);
        UniSeed.awaitRefreshed(refresh, refresh.getRefreshHeader());
        assertEquals(2, adapter.getData().size());
        assertEquals("浙江大学", adapter.getData().get(0).getAcademyName());

        UniSeed.row(list, 0).findViewById(R.id.tv_follow).performClick();
        // In this adapter, type 0 marks a followed university and 1 an unfollowed one, as the two
        // awaits show.
        UniSeed.await(() -> adapter.getData().get(0).getType() == 0);
        synchronized (server.state()) {
            assertEquals("10335", server.state().table("academyFollows").get(0).get("academyCode"));
        }

        UniversityLibrarySearchActivity search = search("浙江大学");
        RecyclerView found = search.findViewById(R.id.recycler_view);
        // The search result already shows 浙江大学 as followed, because the follow was stored on the
        // server.
        assertEquals(0, ((UniLibraryAdapter) found.getAdapter()).getData().get(0).getType());
        UniSeed.row(found, 0).findViewById(R.id.tv_follow).performClick();
        // Unfollowing on the search screen updates the library adapter still held from the first
        // screen, with no reload started by the test.
        UniSeed.await(() -> adapter.getData().get(0).getType() == 1);
        assertEquals(1, adapter.getData().get(0).getType());
        synchronized (server.state()) {
            assertEquals(0, server.state().table("academyFollows").size());
        }
    }
}
