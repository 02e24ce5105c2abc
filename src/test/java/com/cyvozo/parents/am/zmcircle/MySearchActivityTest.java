/*
 * Checks circle search against topics seeded on the test server. MySearchActivity shows a 家长话题
 * header, then matches, then a more row that opens SearchKindActivity with the same word and the
 * full list. Each test types a word, clicks search, and forces a fixed 1080x1920 layout inside the
 * wait condition, because rows exist as children only after layout. Positions are fixed: child 0
 * is the header and topic rows start at child 1.
 */
package com.cyvozo.parents.am.zmcircle;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.standin.server.CircleRoutes;
import com.sx985.am.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Searching the circle: topics whose text holds the word, under the "家长话题" header; 查看更多 lists them all. */
@RunWith(RobolectricTestRunner.class)
public class MySearchActivityTest extends ServerTest {

    @Test
    public void findsTopicsHoldingTheWord() throws Exception {
        int author = CircleLogin.otherUser(server, "13900000081", "搜索作者");
        int section = CircleRoutes.addSection(server, "竞赛");
        // Only this topic contains 竞赛, so the results should be the header plus one match.
        CircleRoutes.addTopic(server, author, section, "", "数学竞赛的培训班该怎么挑选比较好呢");
        CircleRoutes.addTopic(server, author, section, "", "英语口语练习有没有好的方法推荐一下");
        MySearchActivity search = Robolectric.buildActivity(MySearchActivity.class).setup().get();

        ((EditText) search.findViewById(R.id.et_search)).setText("竞赛");
        search.findViewById(R.id.tv_search).performClick();
        final RecyclerView list = search.findViewById(R.id.contentView);
        // Layout runs again on each check, so rows bound after the server reply arrives show up as
        // children.
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() >= 2 && list.getChildAt(1).findViewById(R.id.textViewContent) != null;
        });

        assertEquals("家长话题", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("数学竞赛的培训班该怎么挑选比较好呢", ((TextView) list.getChildAt(1).findViewById(R.id.textViewContent)).getText().toString());
        // The count includes the header: 1 header + 1 match = 2.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void moreOpensTheTopicSearchWithEveryMatch() throws Exception {
        int author = CircleLogin.otherUser(server, "13900000082", "搜索作者");
        int section = CircleRoutes.addSection(server, "作文");
        // All four topics match 作文. With the more row at child 4, the summary shows header, three
        // matches, then 查看更多, so the fourth match is only on the full page.
        for (String grade : new String[]{"一", "二", "三", "四"}) {
            CircleRoutes.addTopic(server, author, section, "", grade + "年级的作文该怎么辅导比较好呢");
        }
        MySearchActivity search = Robolectric.buildActivity(MySearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("作文");
        search.findViewById(R.id.tv_search).performClick();
        final RecyclerView results = search.findViewById(R.id.contentView);
        waitFor(() -> laidOut(results).getChildCount() >= 5 && results.getChildAt(4).findViewById(R.id.tv_more) != null);
        assertEquals("查看更多家长话题", ((TextView) results.getChildAt(4).findViewById(R.id.tv_more)).getText().toString());

        // The click only records the started Intent; a fresh SearchKindActivity is built from it.
        results.getChildAt(4).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        SearchKindActivity kind = Robolectric.buildActivity(SearchKindActivity.class, next).setup().get();
        final RecyclerView list = kind.findViewById(R.id.contentView);
        waitFor(() -> laidOut(list).getChildCount() >= 5 && list.getChildAt(4).findViewById(R.id.textViewContent) != null);

        assertEquals("家长话题", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // The word from the summary page must be carried into the full page's edit box.
        assertEquals("作文", ((EditText) kind.findViewById(R.integer.search_kind_edit)).getText().toString());
        // getData here excludes the header: all 4 matches, against 3 on the summary page.
        assertEquals(4, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    @Test
    public void theTopicSearchLabelSearchesTheNewWord() throws Exception {
        int author = CircleLogin.otherUser(server, "13900000083", "搜索作者");
        int section = CircleRoutes.addSection(server, "兴趣");
        CircleRoutes.addTopic(server, author, section, "", "学珠心算对孩子的专注力有帮助吗");
        CircleRoutes.addTopic(server, author, section, "", "学尤克里里几岁开始比较合适呢");
        // The full page is started directly from an Intent with the keyword and a searchKind of 3,
        // without going through the summary page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchKindActivity.class)
                .putExtra("keyword", "珠心算").putExtra("searchKind", 3);
        SearchKindActivity kind = Robolectric.buildActivity(SearchKindActivity.class, intent).setup().get();
        final RecyclerView list = kind.findViewById(R.id.contentView);
        waitFor(() -> laidOut(list).getChildCount() >= 2 && list.getChildAt(1).findViewById(R.id.textViewContent) != null);

        ((EditText) kind.findViewById(R.integer.search_kind_edit)).setText("尤克里里");
        kind.findViewById(R.integer.search_kind_search).performClick();
        // The list is reused for the second search, so the wait checks that child 1 now shows the
        // new topic; a row count would already pass from the first search.
        waitFor(() -> "学尤克里里几岁开始比较合适呢".contentEquals(firstContent(list)));
        assertEquals("学尤克里里几岁开始比较合适呢", firstContent(list).toString());
        // Only one topic holds 尤克里里, so the 珠心算 result must have been replaced, not appended.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    /**
     * Lays the list out first so child 1, the first topic under the header, reflects the latest
     * adapter data.
     */
    private static CharSequence firstContent(RecyclerView list) {
        return ((TextView) laidOut(list).getChildAt(1).findViewById(R.id.textViewContent)).getText();
    }

    /**
     * Returns the same list after a fixed-size layout, so one condition can lay out and read
     * children.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
