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

import java.util.Map;

import static com.standin.server.Envelope.obj;
import static org.junit.Assert.assertEquals;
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
            grade = server.state().table("grades").get(0); // the picker starts on the first grade
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomepageForMomentsActivity.class).putExtra("userId", me);
        final PersonalHomepageForMomentsActivity page = Robolectric.buildActivity(PersonalHomepageForMomentsActivity.class, intent).setup().get();
        waitFor(() -> "旧的昵称".contentEquals(((TextView) page.findViewById(R.id.textViewName)).getText()));
        page.findViewById(R.id.ll_edit_personinfo).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PersonInfoEditActivity.class.getName(), next.getComponent().getClassName());

        final PersonInfoEditActivity edit = Robolectric.buildActivity(PersonInfoEditActivity.class, next).setup().get();
        final EditText nickname = edit.findViewById(R.id.et_nickname);
        waitFor(() -> "旧的昵称".contentEquals(nickname.getText()));
        nickname.setText("新的昵称");
        edit.findViewById(R.id.tv_grade).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        picker.getContentView().findViewById(R.id.tv_ok).performClick();
        assertEquals(grade.get("name"), ((TextView) edit.findViewById(R.id.tv_grade)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_class)).setText("3班");
        ((EditText) edit.findViewById(R.id.et_rel_name)).setText("王小明");
        edit.findViewById(R.id.tv_save_info).performClick();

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
}
