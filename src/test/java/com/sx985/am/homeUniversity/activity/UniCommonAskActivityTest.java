/*
 * Tests that the common-questions entry in a university's Q&A tab opens UniCommonAskActivity, and
 * that this screen shows the text seeded for that university's code. The click only records an
 * intent, so the test builds the started activity from it and waits for the text to load.
 */
package com.sx985.am.homeUniversity.activity;

import com.sx985.am.usercenter.SignedIn;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sx985.am.R;
import com.sx985.am.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.standin.server.Envelope.obj;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Q&A tab's common questions of a university. */
@RunWith(RobolectricTestRunner.class)
public class UniCommonAskActivityTest extends ServerTest {

    @Test
    public void showsTheUniversitysCommonQuestions() throws Exception {
        UniSeed.academies(server);
        SignedIn.as(server, "13800000331");
        synchronized (server.state()) {
            // Keyed by academyCode 10335, the code that openInstitution passes for 浙江大学.
            server.state().insert("academyCommonAsks", obj("academyCode", "10335", "text", "学费：每年5300元。"));
        }
        InstitutionActivityNew activity = UniSeed.openInstitution(InstitutionActivityNew.class);
        activity.findViewById(R.id.tv_qa).performClick();
        Fragment qa = activity.getSupportFragmentManager().findFragmentByTag("qaFragment");
        RecyclerView questions = qa.getView().findViewById(R.id.recyclerview);
        // banner_tv sits in the header row at adapter position 0.
        UniSeed.row(questions, 0).findViewById(R.id.banner_tv).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(UniCommonAskActivity.class.getName(), open.getComponent().getClassName());

        UniCommonAskActivity asks = Robolectric.buildActivity(UniCommonAskActivity.class, open).setup().get();
        TextView content = asks.findViewById(R.id.tv_content);
        // Waits until the loaded text is non-empty, then compares it whole.
        UniSeed.await(() -> content.getText().length() > 0);
        assertEquals("学费：每年5300元。", content.getText().toString());
    }
}
