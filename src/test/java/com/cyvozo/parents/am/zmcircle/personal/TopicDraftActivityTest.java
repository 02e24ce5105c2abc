/*
 * Checks the topic drafts screen, reached from the topics screen's right-hand button. It resets
 * the static DAO state and stores three drafts, one of which belongs to a different user id. It
 * opens the drafts screen and expects two rows, newest first. In edit mode it deletes the top row,
 * checks the list and the database, and then taps the remaining row to check the draft handed to
 * PostActivity.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.parents.am.zmcircle.CircleLogin;
import com.cyvozo.parents.am.zmcircle.PostActivity;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.dao.DaoManager;
import com.cyvozo.parents.am.zmcircle.dao.TopicDraft;
import com.cyvozo.parents.am.zmcircle.dao.TopicDraftDao;
import com.cyvozo.parents.am.zmcircle.personal.model.DraftInfo;
import com.cyvozo.parents.am.zmcircle.util.GlobalValue;
import com.sx985.am.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My topic drafts, opened from my topics: mine only, newest first; one deleted in edit mode; the
 * other opened in the post screen. No screen of the app saves drafts, so the test stores them.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDraftActivityTest extends ServerTest {

    /**
     * Nulls the three static fields by reflection so that getInstance builds a new helper, master
     * and session on this test's database before the draft DAO is returned.
     */
    private static TopicDraftDao drafts() throws Exception {
        // The DAO session is static: drop one left open on an earlier test's database.
        for (String name : new String[]{"mHelper", "mDaoMaster", "mDaoSession"}) {
            Field field = DaoManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        return DaoManager.getInstance().getDaoSession().getTopicDraftDao();
    }

    /** The draft rows the list shows, top first. */
    private static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.textViewTopicContent) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static String content(View row) {
        return ((TextView) row.findViewById(R.id.textViewTopicContent)).getText().toString();
    }

    @Test
    public void listsMyDraftsDeletesOneAndOpensTheOther() throws Exception {
        CircleLogin.logIn(server, "13900000192", "存草稿的家长");
        // Drafts are kept under the user id the circle module holds (GlobalValue's user).
        int me = GlobalValue.getUser().getUserId();
        final TopicDraftDao dao = drafts();
        // A null id lets the DAO assign one. Of the owner's two drafts this one has the earlier
        // time, so it should sort below the other.
        dao.insert(new TopicDraft(null, me, "2024-03-01 09:00", "", "先存一下周末的学习安排草稿内容", null));
        // This draft belongs to the next user id, so it must be left out of the owner's list.
        dao.insert(new TopicDraft(null, me + 1, "2024-03-01 10:00", "", "别人的草稿不该出现在我的列表里", null));
        dao.insert(new TopicDraft(null, me, "2024-03-02 09:00", "期中", "期中考试后的家长会要准备什么", null));

        TopicActivity topics = Robolectric.buildActivity(TopicActivity.class).setup().get();
        topics.findViewById(R.id.textViewRight).performClick();
        Intent open = shadowOf(topics).getNextStartedActivity();
        assertEquals(TopicDraftActivity.class.getName(), open.getComponent().getClassName());
        TopicDraftActivity draftsScreen = Robolectric.buildActivity(TopicDraftActivity.class, open).setup().get();
        final RecyclerView list = draftsScreen.findViewById(R.id.recyclerView);
        // Two rows means the owner's two drafts, with the third user's draft filtered out.
        waitFor(() -> rows(list).size() == 2);
        assertEquals("期中考试后的家长会要准备什么", content(rows(list).get(0)));

        draftsScreen.findViewById(R.id.textViewRight).performClick(); // 编辑
        // Selecting the top row picks the newest draft for deletion.
        rows(list).get(0).findViewById(R.id.imageViewSelect).performClick();
        draftsScreen.findViewById(R.id.textViewDelete).performClick();
        waitFor(() -> rows(list).size() == 1);
        assertEquals("先存一下周末的学习安排草稿内容", content(rows(list).get(0)));
        // Three stored minus one deleted leaves two: the owner's remaining draft and the other
        // user's draft.
        assertEquals(2, dao.queryBuilder().list().size());

        // Outside edit mode, tapping a row opens the post screen with that draft passed as a
        // serializable DraftInfo extra.
        rows(list).get(0).performClick();
        Intent post = shadowOf(draftsScreen).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("先存一下周末的学习安排草稿内容", ((DraftInfo) post.getSerializableExtra("draftInfo")).getTopicContent());
    }
}
