/*
 * Two tests of the profile editor reached from the owner's moments homepage. The first changes the
 * nickname, takes the grade picker's first entry, fills in the class and name, saves, and checks
 * each field on the server's user record. The second changes only the nickname, then destroys the
 * editor before the main looper has delivered the save reply. It captures System.err to check that
 * the reply's callback did not reach the destroyed screen. nickName reads one user's nickname
 * under the server-state lock.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvozo.parents.am.zmcircle.CircleLogin;
import com.cyvozo.parents.am.zmcircle.R;
import com.standin.server.User;
import com.sx985.am.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

import static com.standin.server.Envelope.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** My community profile, opened from my own page: nickname, grade (picker), class and name are saved. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoEditActivityTest extends ServerTest {

    @Test
    public void savesTheEditedProfile() throws Exception {
        final int me = CircleLogin.logIn(server, "13900000161", "旧的昵称");
        Map<String, Object> grade;
        synchronized (server.state()) {
            server.state().insert("grades", obj("name", "初二"));
            // Only one grade exists, so row 0 is the inserted one, and its id is what user.gradeId
            // must equal after saving.
            grade = server.state().table("grades").get(0); // the picker starts on the first grade
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomepageForMomentsActivity.class).putExtra("userId", me);
        final PersonalHomepageForMomentsActivity page = Robolectric.buildActivity(PersonalHomepageForMomentsActivity.class, intent).setup().get();
        // The old nickname showing on the homepage means its info has loaded before the edit entry
        // is tapped.
        waitFor(() -> "旧的昵称".contentEquals(((TextView) page.findViewById(R.id.textViewName)).getText()));
        page.findViewById(R.id.ll_edit_personinfo).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PersonInfoEditActivity.class.getName(), next.getComponent().getClassName());

        final PersonInfoEditActivity edit = Robolectric.buildActivity(PersonInfoEditActivity.class, next).setup().get();
        final EditText nickname = edit.findViewById(R.id.et_nickname);
        // The editor fills this field from loaded data, so the test types only after the old
        // nickname appears, which makes its own text the last one set.
        waitFor(() -> "旧的昵称".contentEquals(nickname.getText()));
        nickname.setText("新的昵称");
        edit.findViewById(R.id.tv_grade).performClick();
        // The grade picker is shown as a PopupWindow, so it is fetched from the shadow application
        // rather than from the activity's views.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        picker.getContentView().findViewById(R.id.tv_ok).performClick();
        // Confirming without moving the picker keeps the first and only grade, so its name must
        // show in the grade field.
        assertEquals(grade.get("name"), ((TextView) edit.findViewById(R.id.tv_grade)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_class)).setText("3班");
        ((EditText) edit.findViewById(R.id.et_rel_name)).setText("王小明");
        edit.findViewById(R.id.tv_save_info).performClick();

        // The save is asynchronous; once the nickname has changed on the server, the remaining
        // fields are checked under the same lock.
        waitFor(() -> {
            synchronized (server.state()) {
                return "新的昵称".equals(server.state().users.get(me).nickName);
            }
        });
        synchronized (server.state()) {
            User user = server.state().users.get(me);
            assertEquals(grade.get("id"), user.gradeId);
            assertEquals("3班", user.className);
            assertEquals("王小明", user.name);
        }
    }

    @Test
    public void aSaveAnsweredAfterTheScreenIsGoneLeavesTheScreenAlone() throws Exception {
        final int me = CircleLogin.logIn(server, "13900000162", "旧的昵称");
        synchronized (server.state()) { // a complete profile, so only the nickname needs changing
            User user = server.state().users.get(me);
            // insert returns the stored row, including its assigned id, which becomes the user's
            // grade so the profile is complete.
            user.gradeId = (Integer) server.state().insert("grades", obj("name", "初三")).get("id");
            user.className = "3班";
            user.name = "王小明";
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomepageForMomentsActivity.class).putExtra("userId", me);
        final PersonalHomepageForMomentsActivity page = Robolectric.buildActivity(PersonalHomepageForMomentsActivity.class, intent).setup().get();
        waitFor(() -> "旧的昵称".contentEquals(((TextView) page.findViewById(R.id.textViewName)).getText()));
        page.findViewById(R.id.ll_edit_personinfo).performClick();
        ActivityController<PersonInfoEditActivity> edit = Robolectric.buildActivity(PersonInfoEditActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        final EditText nickname = edit.get().findViewById(R.id.et_nickname);
        waitFor(() -> "旧的昵称".contentEquals(nickname.getText()));
        nickname.setText("新的昵称");

        // ZmTeacherObserver prints what its callbacks throw; a callback that reaches the gone screen shows there.
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on so that each line printed by a callback lands in the buffer at once.
        System.setErr(new PrintStream(printed, true));
        try {
            edit.get().findViewById(R.id.tv_save_info).performClick();
            // The main looper is not idled until the screen is gone: the answer waits on it.
            for (int i = 0; i < 400 && !"新的昵称".equals(nickName(me)); i++) {
                Thread.sleep(50);
            }
            // The editor is destroyed while the reply is still queued, and only afterwards are
            // in-flight requests let finish, so the reply arrives after the screen is gone.
            edit.pause().stop().destroy();
            letRequestsInFlightFinish();
        } finally {
            // Restoring System.err in the finally block keeps later tests printing normally, and
            // echoing the captured text puts any trace into the log that the assertion message
            // points to.
            System.setErr(err);
            err.print(printed);
        }
        assertEquals("新的昵称", nickName(me));
        // The check looks for this text in everything printed while System.err was captured.
        assertFalse("the answer reached the gone screen (trace above)", printed.toString().contains("EditInfoPresenter1"));
    }

    private static String nickName(int userId) {
        synchronized (server.state()) {
            return server.state().users.get(userId).nickName;
        }
    }
}
