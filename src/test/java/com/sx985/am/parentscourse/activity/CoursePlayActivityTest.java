/*
 * Runs the lesson player under Robolectric against the course test server. Each test logs in,
 * seeds a course, and launches CoursePlayActivity with the course id and isVip false. It waits for
 * the dialog tagged AlertFragmentDialog and confirms it with tv_dialog_right, and only after that
 * is the video fragment attached to fl_video, so the steps must stay in this order. The first test
 * then drives full screen through an EventBus event, and checks enrolment and praise by reading
 * the server's rows. The second drives sharing and the rating dialog shown when the video ends.
 */
package com.sx985.am.parentscourse.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.VideoView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.sx985.am.R;
import com.sx985.am.commonview.dialog.ShareBottomDialog;
import com.sx985.am.parentscourse.CourseServerTest;
import com.umeng.socialize.UMShareAPI;
import com.zenvevio.lib.wangyiyun.video.NEVideoFragment;
import com.zenvevio.lib.wangyiyun.video.bean.FullScreenBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Playing a video lesson (its lessons and video on screen) off Wi-Fi after the prompt, full screen, enrolment and praise kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class CoursePlayActivityTest extends CourseServerTest {

    @Test
    public void playsAfterThePromptThenEnrolsAndPraises() throws Exception {
        int user = login("13800000011");
        int course = addCourse(1, "家庭教育第一课", false, null, null, "第一讲", "第二讲");
        Intent intent = new Intent(app(), CoursePlayActivity.class).putExtra("id", "" + course).putExtra("isVip", false);
        CoursePlayActivity play = Robolectric.buildActivity(CoursePlayActivity.class, intent).setup().get();
        SuperRecyclerView lessons = play.findViewById(R.id.superrecycler_view);
        // The prompt and the two lessons arrive independently, so the wait needs both.
        waitFor(() -> lessons.getAdapter().getItemCount() == 2 && prompt(play) != null);
        // The intent carries no position extra, and the player starts on the first lesson, index
        // 0.
        assertEquals(0, (int) ReflectionHelpers.getField(lessons.getAdapter(), "playingPosition"));
        waitFor(() -> lessons.getRecyclerView().getChildCount() == 2);
        assertTrue(onScreen(lessons.getRecyclerView().getChildAt(1)));
        assertTrue(onScreen(play.findViewById(R.id.tv_enroll)));

        // tv_dialog_right confirms the prompt, and the video fragment appears in fl_video only
        // after that.
        prompt(play).getView().findViewById(R.id.tv_dialog_right).performClick();
        waitFor(() -> play.getSupportFragmentManager().findFragmentById(R.id.fl_video) instanceof NEVideoFragment);
        assertTrue(play.getSupportFragmentManager().findFragmentById(R.id.fl_video) instanceof NEVideoFragment);
        assertTrue(onScreen(play.findViewById(R.id.fl_video)));

        // screenDir 0 posted on the default EventBus makes the activity request sensor landscape,
        // which the assertion reads back from the requested orientation.
        FullScreenBean full = new FullScreenBean();
        full.screenDir = 0;
        EventBus.getDefault().post(full);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, play.getRequestedOrientation());

        // Enrolling writes one enrolments row for the logged-in user's id and hides the bottom
        // enrol bar, so the wait needs both.
        play.findViewById(R.id.tv_enroll).performClick();
        waitFor(() -> rows("enrolments").size() == 1 && play.findViewById(R.id.li_enroll_bottom).getVisibility() == View.GONE);
        assertEquals(user, rows("enrolments").get(0).get("userId"));
        assertFalse(play.findViewById(R.id.tv_enroll).isShown());

        // Drains the main-thread tasks queued by enrolment before the praise tap.
        ShadowLooper.idleMainLooper();
        play.findViewById(R.id.iv_praise).performClick();
        waitFor(() -> rows("praises").size() == 1);
        // The praise row stores the course id under commodityId.
        assertEquals(course, rows("praises").get(0).get("commodityId"));
    }

    @Test
    public void sharesFromTheIconAndAsksForPraiseWhenTheVideoEnds() throws Exception {
        login("13800000012");
        int course = addCourse(1, "家庭教育第一课", false, null, null, "第一讲");
        Intent intent = new Intent(app(), CoursePlayActivity.class).putExtra("id", "" + course).putExtra("isVip", false);
        CoursePlayActivity play = Robolectric.buildActivity(CoursePlayActivity.class, intent).setup().get();
        waitFor(() -> prompt(play) != null);
        prompt(play).getView().findViewById(R.id.tv_dialog_right).performClick();
        waitFor(() -> play.getSupportFragmentManager().findFragmentById(R.id.fl_video) instanceof NEVideoFragment);

        // Turns UMShareAPI's installed flag on for the share click, and the finally block turns it
        // off again so later tests never find it left on.
        UMShareAPI.setInstalledForTest(true, null);
        try {
            play.findViewById(R.id.tv_share).performClick();
            Dialog share = ShadowDialog.getLatestDialog();
            assertTrue(share instanceof ShareBottomDialog && share.isShowing());
            // Tapping the friend target closes the share sheet and reports success through a
            // toast.
            share.findViewById(R.id.weixin_friend).performClick();
            assertFalse(share.isShowing());
            assertEquals(" 微信分享成功啦", lastToast());
        } finally {
            UMShareAPI.setInstalledForTest(false, null);
        }

        NEVideoFragment video = (NEVideoFragment) play.getSupportFragmentManager().findFragmentById(R.id.fl_video);
        VideoView videoView = video.getView().findViewById(R.id.ne_video_view);
        // Calling the VideoView's completion listener directly plays the part of the video
        // reaching its end, which opens the rating dialog.
        shadowOf(videoView).getOnCompletionListener().onCompletion(null);
        Dialog praise = ShadowDialog.getLatestDialog();
        assertTrue(praise.isShowing());
        // The one-second idles let the dialog's delayed work run before each tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        praise.findViewById(R.id.tv_unuse).performClick();
        ((EditText) praise.findViewById(R.id.et_content)).setText("讲得有点快");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Submitting after tv_unuse and a typed comment stores one praise row with action 1 and
        // the comment as desc.
        praise.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> praise.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE);
        assertEquals(1, rows("praises").size());
        assertEquals(1, rows("praises").get(0).get("action"));
        assertEquals("讲得有点快", rows("praises").get(0).get("desc"));
        // The dialog closes itself some time after showing ll_success, so a second wait is needed.
        waitFor(() -> !praise.isShowing());
        assertFalse(praise.isShowing());
    }

    /**
     * Returns null until the activity has added the prompt under this tag.
     */
    private static DialogFragment prompt(CoursePlayActivity play) {
        return (DialogFragment) play.getSupportFragmentManager().findFragmentByTag("AlertFragmentDialog");
    }
}
