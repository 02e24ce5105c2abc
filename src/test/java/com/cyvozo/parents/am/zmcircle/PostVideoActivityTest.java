package com.cyvozo.parents.am.zmcircle;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sx985.am.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hold-to-record screen: a quick tap is too short; holding records and shows the time until released. */
@RunWith(RobolectricTestRunner.class)
public class PostVideoActivityTest extends ServerTest {

    @Test
    public void holdingRecordsUntilReleased() {
        PostVideoActivity video = Robolectric.buildActivity(PostVideoActivity.class).setup().get();
        View record = video.findViewById(R.id.relativeLayoutRecord);

        touch(record, MotionEvent.ACTION_DOWN);
        idle(Duration.ofMillis(200));
        touch(record, MotionEvent.ACTION_UP);
        assertEquals("录制时间过短", ShadowToast.getTextOfLatestToast());

        // Held past 500 ms the press starts recording: the timer and the pulse run task by task
        // (idling the looper by time would run the endless pulse animation with the timer to its end).
        touch(record, MotionEvent.ACTION_DOWN);
        idle(Duration.ofMillis(499));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(View.VISIBLE, video.findViewById(R.id.imageViewRecord).getVisibility());
        assertEquals(View.INVISIBLE, video.findViewById(R.id.imageViewRecordFinish).getVisibility());
        touch(record, MotionEvent.ACTION_UP);

        String time = ((TextView) video.findViewById(R.id.textViewRecordTime)).getText().toString();
        assertTrue(time.endsWith("s") && Float.parseFloat(time.substring(0, time.length() - 1)) > 0);
        assertEquals(View.VISIBLE, video.findViewById(R.id.imageViewRecordDelete).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.imageViewRecordFinish).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.imageViewRecord).getVisibility());
    }

    private static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
