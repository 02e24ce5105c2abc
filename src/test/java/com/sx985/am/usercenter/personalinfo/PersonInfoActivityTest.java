package com.sx985.am.usercenter.personalinfo;

import android.widget.EditText;

import com.standin.server.State;
import com.standin.server.User;
import com.sx985.am.R;
import com.sx985.am.ServerTest;
import com.sx985.am.usercenter.SignedIn;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.sx985.am.usercenter.Rows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

/** Editing one's personal info. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest extends ServerTest {

    private static String nickName(int userId) {
        synchronized (server.state()) {
            return server.state().users.get(userId).nickName;
        }
    }

    /**
     * The save answer is read as ZMSx985ResponseBaseBean<Void>; Gson 2.8.5 builds it by reflection
     * on java.lang.Void, which JDK 17 allows only with --add-opens java.base/java.lang=ALL-UNNAMED
     * in the test JVM's argLine.
     */
    private static boolean voidIsOpen() {
        try {
            Void.class.getDeclaredConstructor().setAccessible(true);
            return true;
        } catch (RuntimeException | NoSuchMethodException e) {
            return false;
        }
    }

    @Test
    public void editedNamesAreSavedAndTheStoredProfileFollows() throws Exception {
        assumeTrue(voidIsOpen());
        final int userId = SignedIn.as(server, "13800000051");
        final int gradeId;
        State state = server.state();
        synchronized (state) {
            gradeId = (Integer) state.insert("grades", row("name", "高一")).get("id");
            User user = state.users.get(userId);
            user.nickName = "明妈";
            user.name = "王小明";
            user.gradeId = gradeId;
            user.className = "3班";
        }
        PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        final EditText nick = activity.findViewById(R.id.et_nickname);
        waitFor(() -> "明妈".equals(nick.getText().toString()));

        nick.setText("明明妈妈");
        ((EditText) activity.findViewById(R.id.et_rel_name)).setText("王大明");
        activity.findViewById(R.id.new_toolbar_right_tv).performClick();
        waitFor(() -> "明明妈妈".equals(nickName(userId)));

        synchronized (state) {
            assertEquals("王大明", state.users.get(userId).name);
            assertEquals(Integer.valueOf(gradeId), state.users.get(userId).gradeId);
        }
        assertEquals("3班", PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "user_class_name"));
        assertEquals(gradeId, PreferencesUtils.getInt(RuntimeEnvironment.getApplication(), "user_grade_id"));
    }
}
