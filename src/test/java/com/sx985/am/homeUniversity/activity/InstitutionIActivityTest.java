package com.sx985.am.homeUniversity.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sx985.am.R;
import com.sx985.am.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The oldest institution screen (nothing in this version starts it; it takes "institution_id").
 * The stand-in server does not serve its API (agency/detail), so it shows its error state.
 */
@RunWith(RobolectricTestRunner.class)
public class InstitutionIActivityTest extends ServerTest {

    @Test
    public void saysWhenTheInstitutionCannotBeLoaded() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstitutionIActivity.class).putExtra("institution_id", 7);
        InstitutionIActivity activity = Robolectric.buildActivity(InstitutionIActivity.class, intent).setup().get();
        View error = activity.findViewById(R.id.errorView);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("网络异常，点击重试", ((TextView) ((ViewGroup) error).getChildAt(0)).getText().toString());

        activity.findViewById(R.id.toolbar_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
