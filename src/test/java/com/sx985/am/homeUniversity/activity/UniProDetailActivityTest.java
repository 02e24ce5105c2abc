/*
 * Tests the majors tab of 浙江大学. Three majors are seeded across two colleges: the tab's first list
 * shows the colleges, and the second shows the majors of the selected college. Tapping a major
 * starts UniProDetailActivity, which the test builds from that intent and checks against the
 * seeded fields.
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

/** A university's majors tab: colleges and their majors; a major opens its details. */
@RunWith(RobolectricTestRunner.class)
public class UniProDetailActivityTest extends ServerTest {

    @Test
    public void majorFromTheListOpensItsDetails() throws Exception {
        UniSeed.academies(server);
        SignedIn.as(server, "13800000311");
        synchronized (server.state()) {
            // 计算机学院 gets two majors and 数学科学学院 one; only 软件工程 has information and jyqj text.
            server.state().insert("academyMajors", obj("academyCode", "10335", "collegeName", "计算机学院",
                    "majorName", "计算机科学与技术", "majorCode", "080901"));
            server.state().insert("academyMajors", obj("academyCode", "10335", "collegeName", "计算机学院",
                    "majorName", "软件工程", "majorCode", "080902", "information", "研究软件的开发与维护。",
                    "jyqj", "就业面广。"));
            server.state().insert("academyMajors", obj("academyCode", "10335", "collegeName", "数学科学学院",
                    "majorName", "数学与应用数学", "majorCode", "070101"));
        }
        InstitutionActivityNew activity = UniSeed.openInstitution(InstitutionActivityNew.class);
        activity.findViewById(R.id.tv_pro).performClick();
        Fragment majors = activity.getSupportFragmentManager().findFragmentByTag("professionFragment");
        RecyclerView colleges = majors.getView().findViewById(R.id.recyclerview1);
        RecyclerView names = majors.getView().findViewById(R.id.recyclerview2);
        // Two names means the second list shows only the first college's majors, not all three.
        UniSeed.await(() -> names.getAdapter().getItemCount() == 2);
        assertEquals(2, colleges.getAdapter().getItemCount());

        // Position 1 is 软件工程, the second major seeded for 计算机学院.
        UniSeed.row(names, 1).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(UniProDetailActivity.class.getName(), open.getComponent().getClassName());
        // The extra under the key majorCode holds the major's name, as asserted here.
        assertEquals("软件工程", open.getStringExtra("majorCode"));

        UniProDetailActivity detail = Robolectric.buildActivity(UniProDetailActivity.class, open).setup().get();
        TextView info = detail.findViewById(R.id.tv_info_content);
        UniSeed.await(() -> info.getText().length() > 0);
        assertEquals("研究软件的开发与维护。", info.getText().toString());
        assertEquals("软件工程", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("就业面广。", ((TextView) detail.findViewById(R.id.tv_jyqj_content)).getText().toString());
        // A section with no seeded text shows the 暂无数据 placeholder.
        assertEquals("暂无数据", ((TextView) detail.findViewById(R.id.tv_kskc_content)).getText().toString());
    }
}
