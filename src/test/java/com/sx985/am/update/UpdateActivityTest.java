package com.sx985.am.update;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sx985.am.R;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.sx985.am.usercenter.OnScreen.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The update prompt: an optional update can be closed, a forced one cannot. */
@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

    /**
     * Main screens of earlier tests in this JVM stay subscribed to the default bus, and a forced
     * update's Back asks them to end the process: this class starts from a bus of its own.
     */
    @Before
    public void freshBus() throws Exception {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static Intent prompt(int minForceUpdate) {
        return new Intent().putExtra("versionNum", "1.1.0").putExtra("appSpace", "12M")
                .putExtra("updateData", "修复已知问题").putExtra("minfouceUpdate", minForceUpdate);
    }

    @Test
    public void optionalUpdateShowsItsNotesAndCloses() {
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class, prompt(0)).setup().get();
        assertEquals("修复已知问题", ((TextView) activity.findViewById(R.id.update_context_text)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.update_version)).getText().toString().contains("1.1.0"));
        assertTrue(((TextView) activity.findViewById(R.id.new_version_space)).getText().toString().contains("12M"));

        // The close button is a picture a person can see and tap.
        ImageView close = (ImageView) shown(activity.findViewById(R.id.iv_close));
        assertTrue(close.getDrawable() != null && close.getDrawable().getIntrinsicWidth() > 0);
        close.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forcedUpdateCannotBeDismissed() {
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class, prompt(2)).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.iv_close).getVisibility());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
    }
}
