package com.sx985.am.homeexperts.activity;

import android.content.Intent;
import android.widget.TextView;

import com.sx985.am.R;
import com.sx985.am.ServerTest;
import com.sx985.am.usercenter.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * One expert's answer on its own page (nothing in this version starts it; it takes the extras
 * "id" and "title"): the cut title, back.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionAnswerDetailActivityTest extends ServerTest {

    /**
     * The stand-in server has no route for the answer's details (getAnserDetail), so only what
     * the screen shows before they arrive is checked.
     */
    @Test
    public void startsWithTheCutTitleAndGoesBack() throws Exception {
        SignedIn.as(server, "13800000061");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionAnswerDetailActivity.class)
                .putExtra("id", 1).putExtra("title", "志愿怎么填？平行志愿的顺序有讲究吗");
        QuestionAnswerDetailActivity activity = Robolectric.buildActivity(QuestionAnswerDetailActivity.class, intent).setup().get();
        assertEquals("志愿怎么填？平行志愿的顺...", ((TextView) activity.findViewById(R.id.toolbar_mid)).getText().toString());
        assertEquals("有帮助", ((TextView) activity.findViewById(R.id.tv_help_count)).getText().toString());

        activity.findViewById(R.id.toolbar_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
