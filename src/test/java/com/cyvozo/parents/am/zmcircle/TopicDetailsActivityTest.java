/*
 * Drives TopicDetailsActivity under Robolectric against the server that ServerTest provides. Each
 * test seeds users, a section and a topic through CircleLogin and CircleRoutes, opens the page
 * with open, taps a control, and then checks both the screen and the server's tables. Because open
 * returns only after the topic text is filled, every test starts from a loaded page. count is the
 * shared way these tests read rows: it holds the server state's monitor while scanning. Most tests
 * log in before open; the collect test logs out first and then logs in midway, on the same open
 * page.
 */
package com.cyvozo.parents.am.zmcircle;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.standin.server.CircleRoutes;
import com.sx985.am.ServerTest;
import com.sx985.am.login.activity.LoginActivityNew;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.sx985.am.usercenter.OnScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A topic's page: the reader follows its author, answers and likes it; logged out, collecting asks to log in. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailsActivityTest extends ServerTest {

    /**
     * Builds the activity with the id as the "topicId" extra and runs it through setup, which
     * takes it to resumed. It returns only once tv_content exists and holds at least one
     * character, so callers always read a loaded topic.
     */
    private TopicDetailsActivity open(int topicId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailsActivity.class).putExtra("topicId", topicId);
        final TopicDetailsActivity details = Robolectric.buildActivity(TopicDetailsActivity.class, intent).setup().get();
        // The null check comes first so getText is never called on a view that is not yet in the
        // layout.
        waitFor(() -> ((TextView) details.findViewById(R.id.tv_content)) != null
                && ((TextView) details.findViewById(R.id.tv_content)).getText().length() > 0);
        return details;
    }

    /**
     * Counts the rows of the named table whose key column equals value, using value.equals. This
     * means value must not be null and must match the stored type: an int argument is boxed to
     * Integer, and an Integer never equals a Long cell. Scanning while holding the monitor of
     * server.state() keeps the scan in step with code that inserts under the same lock, as other
     * tests here do.
     */
    private static int count(String table, String key, Object value) {
        synchronized (server.state()) {
            int n = 0;
            for (Map<String, Object> row : server.state().table(table)) {
                n += value.equals(row.get(key)) ? 1 : 0;
            }
            return n;
        }
    }

    @Test
    public void authorsNameAndBadgeShowAboveTheTopic() throws Exception {
        int author = CircleLogin.otherUser(server, "13900000015", "署名妈妈");
        int topic = CircleRoutes.addTopic(server, author, CircleRoutes.addSection(server, "升学"), "", "初三下学期的复习该怎么安排比较好");
        TopicDetailsActivity details = open(topic);
        assertEquals("署名妈妈", text(details.findViewById(R.id.tv_author_name)));
        assertEquals("家长", text(details.findViewById(R.id.tv_user_type)));
    }

    @Test
    public void readerFollowsTheAuthorAndRepliesToTheTopic() throws Exception {
        int author = CircleLogin.otherUser(server, "13900000011", "作者妈妈");
        int topic = CircleRoutes.addTopic(server, author, CircleRoutes.addSection(server, "家庭教育"), "", "孩子晚上写作业总是拖拉怎么办呢大家");
        final int reader = CircleLogin.logIn(server, "13900000012", "读者爸爸");
        final TopicDetailsActivity details = open(topic);
        assertEquals("孩子晚上写作业总是拖拉怎么办呢大家", ((TextView) details.findViewById(R.id.tv_content)).getText().toString());

        // The follow goes to the server. The wait asks for exactly one row aimed at the author,
        // and the assert after it checks that the same single row has the reader as the follower.
        details.findViewById(R.id.textViewFollowWithDelete).performClick();
        waitFor(() -> count("circle_follows", "toUserId", author) == 1);
        assertEquals(1, count("circle_follows", "userId", reader));

        ((EditText) details.findViewById(R.id.et_comment)).setText("定个时间表，做完再玩");
        // The reply text is set before ll_send is tapped. The main looper is then idled for 200 ms
        // so that work posted after the send runs before the list is read.
        details.findViewById(R.id.ll_send).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        final RecyclerView list = details.findViewById(R.id.recyclerView);
        // Both the server and the screen must change: one reply row for the topic, and at least
        // two adapter items, so the reply has reached the list and not only the server.
        waitFor(() -> count("circle_replies", "topicId", topic) == 1 && list.getAdapter().getItemCount() >= 2);
        // Replying also writes exactly one notice whose senderContent is the reply text.
        assertEquals(1, count("notices", "senderContent", "定个时间表，做完再玩"));
    }

    @Test
    public void readerFollowsBackAnAuthorWhoFollowsThem() throws Exception {
        final int author = CircleLogin.otherUser(server, "13900000020", "回关作者");
        int topic = CircleRoutes.addTopic(server, author, CircleRoutes.addSection(server, "交流"), "", "欢迎大家一起交流升学经验");
        int reader = CircleLogin.logIn(server, "13900000197", "回关读者");
        // addFollow takes the follower first, so here the author already follows the reader before
        // the page opens. The tap is therefore a follow-back, and it must still add one row from
        // the reader to the author.
        CircleRoutes.addFollow(server, author, reader);
        TopicDetailsActivity details = open(topic);

        details.findViewById(R.id.textViewFollowWithDelete).performClick();
        // The toast is part of the condition so that the asserts below do not run before the
        // response has been handled.
        waitFor(() -> count("circle_follows", "toUserId", author) == 1 && "关注成功".equals(lastToast()));
        assertEquals(1, count("circle_follows", "userId", reader));
        assertEquals("关注成功", lastToast());
        // The button text is compared with the followed string resource rather than a literal.
        assertEquals(details.getString(R.string.followed), text(details.findViewById(R.id.textViewFollowWithDelete)));
    }

    @Test
    public void theTopicsLikePictureTurnsLikedWithATapAndBackWithTheNext() throws Exception {
        int author = CircleLogin.otherUser(server, "13900000018", "点赞作者");
        final int topic = CircleRoutes.addTopic(server, author, CircleRoutes.addSection(server, "阅读"), "", "每天睡前读二十分钟书效果很好");
        CircleLogin.logIn(server, "13900000019", "点赞家长");
        TopicDetailsActivity details = open(topic);
        final ImageView like = details.findViewById(R.id.iv_like);
        assertNotNull(like.getDrawable());

        // The first tap must add one like row for the topic and select the ImageView. The count
        // text then becomes "1" followed by the thumb_up string.
        like.performClick();
        waitFor(() -> count("circle_likes", "targetId", topic) == 1 && like.isSelected());
        assertEquals("1" + details.getString(R.string.thumb_up), text(details.findViewById(R.id.tv_like_count)));
        // The second tap removes the row, deselects the view and shows "0" again, so likes toggle
        // rather than pile up.
        like.performClick();
        waitFor(() -> count("circle_likes", "targetId", topic) == 0 && !like.isSelected());
        assertEquals("0" + details.getString(R.string.thumb_up), text(details.findViewById(R.id.tv_like_count)));
    }

    @Test
    public void shareOffersWeChatAndMomentsAndRecordsTheChosenShare() throws Exception {
        int author = CircleLogin.otherUser(server, "13900000016", "分享作者");
        final int topic = CircleRoutes.addTopic(server, author, CircleRoutes.addSection(server, "兴趣"), "", "周末的博物馆之行孩子收获很大");
        CircleLogin.logIn(server, "13900000017", "分享者");
        TopicDetailsActivity details = open(topic);
        // This flag is set through a static call, so the finally block turns it back off and later
        // tests do not see it.
        UMShareAPI.setInstalledForTest(true, null);
        try {
            details.findViewById(R.id.ll_share).performClick();
            // The share board is the latest AlertDialog. Its first two list items are the two
            // targets, and performItemClick(1) picks the second one.
            ListView board = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            assertEquals("微信", board.getAdapter().getItem(0));
            assertEquals("朋友圈", board.getAdapter().getItem(1));
            shadowOf(board).performItemClick(1);
            waitFor(() -> count("circle_shares", "topicId", topic) == 1);
            assertEquals("分享成功啦", lastToast());
            assertEquals(1, count("circle_shares", "topicId", topic));
        } finally {
            UMShareAPI.setInstalledForTest(false, null);
        }
    }

    @Test
    public void loggedOutCollectOpensLoginAndLoggedInCollects() throws Exception {
        // The test logs out before anything else, so the first collect tap runs with no user.
        CircleLogin.logOut();
        int author = CircleLogin.otherUser(server, "13900000013", "收藏作者");
        int topic = CircleRoutes.addTopic(server, author, CircleRoutes.addSection(server, "择校"), "", "想了解一下区里几所初中的情况谢谢");
        TopicDetailsActivity details = open(topic);
        onTop(details);

        View collect = details.findViewById(R.id.ll_collect);
        collect.performClick();
        // The tap starts LoginActivityNew instead of writing a collect row. getNextStartedActivity
        // also takes that intent off the queue, which is why the final assertNull sees only
        // intents started after this point.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivityNew.class.getName(), login.getComponent().getClassName());
        // Idling the looper for 300 ms lets delayed work run, so the zero count below is checked
        // after that work and not before it.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(0, count("circle_collects", "topicId", topic));

        // Logging in while this page stays open, without reopening it, must be enough for the next
        // tap to collect.
        CircleLogin.logIn(server, "13900000014", "收藏者");
        collect.performClick();
        waitFor(() -> count("circle_collects", "topicId", topic) == 1);
        assertEquals(1, count("circle_collects", "topicId", topic));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
