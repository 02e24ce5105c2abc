/*
 * Tests the university screen that has no picture, opened through UniSeed.openInstitution after
 * seeding and signing in. The phone line shows the seeded number after its "电话：" label, and
 * tapping follow turns "+关注" into "已关注" while the server stores a single follow row.
 */
package com.sx985.am.homeUniversity.activity;

import com.sx985.am.usercenter.SignedIn;
import android.widget.TextView;

import com.sx985.am.R;
import com.sx985.am.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The university screen without a picture. Nothing in this version starts it; it takes the same
 * extras as InstitutionActivityNew ("institution_obj", "province").
 */
@RunWith(RobolectricTestRunner.class)
public class InstitutionActivityNoPicTest extends ServerTest {

    @Test
    public void showsTheUniversityAndFollowsIt() throws Exception {
        UniSeed.academies(server);
        SignedIn.as(server, "13800000341");
        InstitutionActivityNoPic activity = UniSeed.openInstitution(InstitutionActivityNoPic.class);
        assertEquals("电话：0571-1234", ((TextView) activity.findViewById(R.id.tv_school_phone)).getText().toString());

        TextView follow = activity.findViewById(R.id.tv_follow);
        assertEquals("+关注", follow.getText().toString());
        follow.performClick();
        UniSeed.await(() -> "已关注".equals(follow.getText().toString()));
        assertEquals("已关注", follow.getText().toString());
        // The follows table was emptied by academies(), so a size of one is this follow alone.
        synchronized (server.state()) {
            assertEquals(1, server.state().table("academyFollows").size());
        }
    }
}
